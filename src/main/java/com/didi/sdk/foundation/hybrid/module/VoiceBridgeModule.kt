package com.didi.sdk.foundation.hybrid.module

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.didi.onehybrid.BaseHybridModule
import com.didi.onehybrid.container.HybridableContainer
import com.didi.onehybrid.jsbridge.CallbackFunction
import com.didi.onehybrid.jsbridge.JsInterface
import com.didi.sdk.foundation.hybrid.customer.AbsVoiceBridge
import com.didi.sdk.foundation.hybrid.customer.VoiceHybridBridge
import org.json.JSONObject

/**
 * The customer-service voice of a hybrid page (module and method names chosen): the page starts
 * and stops the voice session and sends its messages through VoiceHybridBridge, which holds a
 * message back while the app records the order; the results go back to the page's callback.
 */
class VoiceBridgeModule(container: HybridableContainer) : BaseHybridModule(container) {

    private var bridge: VoiceHybridBridge? = null
    private var pageCallback: CallbackFunction? = null

    private val voiceCallback = object : AbsVoiceBridge.Callback {
        override fun onUploadFinish(result: JSONObject) = answer("voiceUploadFinish", result)

        override fun onLocalFinish(result: JSONObject) = answer("voiceLocalFinish", result)

        override fun onEvent(event: String) = answer("voiceEvent", event)
    }

    private fun answer(handlerName: String, data: Any) {
        pageCallback?.onCallBack(JSONObject().put("handlerName", handlerName).put("data", data))
    }

    /** The page's bridge, made on the first call; it follows the page's resume and destroy. */
    private fun bridge(callback: CallbackFunction): VoiceHybridBridge? {
        pageCallback = callback
        bridge?.let { return it }
        val page = mHybridContainer.getActivity() as? FragmentActivity ?: return null
        val created = VoiceHybridBridge(voiceCallback, page)
        page.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) created.onResume()
            if (event == Lifecycle.Event.ON_DESTROY) bridge = null
        })
        bridge = created
        return created
    }

    @JsInterface("startVoice")
    fun startVoice(params: JSONObject, callback: CallbackFunction) {
        bridge(callback)?.start()
    }

    @JsInterface("sendVoiceMessage")
    fun sendVoiceMessage(params: JSONObject, callback: CallbackFunction) {
        bridge(callback)?.handleMessage(params)
    }

    @JsInterface("stopVoice")
    fun stopVoice(params: JSONObject, callback: CallbackFunction) {
        bridge(callback)?.stop()
    }

    companion object {
        /** The name pages reach the module by. */
        const val NAME = "KefuVoiceModule"
    }
}
