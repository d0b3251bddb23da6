package com.didi.onehybrid.container

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import com.didi.onehybrid.android.core.FusionBaseWebView
import com.didi.onehybrid.business.hundredtwentytwotbrzim.WebViewInitializer
import com.didi.onehybrid.business.preload.PreLoadRateModule
import com.didi.onehybrid.jsbridge.WebViewJavascriptBridge
import com.didi.onehybrid.offline.OfflineBundleInit
import com.didichuxing.pkg.download.OfflinePkgMgr

/**
 * A container web view: the initializer's settings, the container's page client (resources from
 * the memory cache and the offline packages) and the JS bridge that pages call native
 * modules through (and native code calls the page through). It is its own container: the
 * Activity is the one its context wraps.
 */
open class FusionWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FusionBaseWebView(context, attrs), HybridableContainer {

    private val bridge = WebViewJavascriptBridge(this, this)

    init {
        WebViewInitializer(context).toSettings(webSettings)
        addJavascriptInterface(bridge, WebViewJavascriptBridge.JS_NAME)
        OfflinePkgMgr.getInstance().init(context)
        OfflineBundleInit.init()
        addJavascriptInterface(PreLoadRateModule(), PRELOAD_JS_NAME)
        setWebViewClient(FusionWebViewClient())
    }

    fun getJavascriptBridge(): WebViewJavascriptBridge = bridge

    override fun getActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    override fun getWebView(): FusionWebView = this

    /** Drops the bridge and the modules it made: the page can no longer call native code. */
    fun release() {
        removeJavascriptInterface(WebViewJavascriptBridge.JS_NAME)
        bridge.clear()
    }

    companion object {
        /** The name pages reach the preload callback by. */
        const val PRELOAD_JS_NAME = "PreLoadRateModule"
    }
}
