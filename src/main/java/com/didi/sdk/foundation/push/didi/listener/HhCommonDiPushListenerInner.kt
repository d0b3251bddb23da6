package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.didi.sdk.tools.utils.ThreadUtils
import com.didichuxing.foundation.service.HhFoundationServices
import org.json.JSONObject

/**
 * Common pushes in JSON form ({"recommond_type": n, "recommond_msg": "..."}): each goes to the
 * common listeners whose message type is n.
 */
class HhCommonDiPushListenerInner : HhAbsNormalDiPushListener() {

    private val listeners: MutableSet<CommonDiPushListener> = LinkedHashSet()

    init {
        ThreadUtils.runOnMainThread {
            addInternalListeners(HhFoundationServices.load(CommonDiPushListener::class.java))
        }
    }

    override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeCommonMsgReq.value

    override fun onReceive(data: JSONObject?) {
        data ?: return
        val msgType = data.optInt("recommond_type", 0)
        val msgContent = data.optString("recommond_msg", "")
        val targets = synchronized(this) { listeners.filter { it.getMsgType() == msgType } }
        if (targets.isEmpty()) {
            PushLogger.warn(TAG, "No listener was found for common msg: $msgType")
            return
        }
        PushLogger.info(TAG, "common push msg: $msgType $msgContent")
        for (listener in targets) {
            listener.onReceived(msgContent)
        }
    }

    @Synchronized
    fun addListener(listener: CommonDiPushListener) {
        Logger2.getInstance().info(TAG, "添加HhCommonDiPush监听（动态注册）：" + listener.javaClass.name)
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: CommonDiPushListener) {
        Logger2.getInstance().info(TAG, "移除HhCommonDiPush监听（动态注册）：" + listener.javaClass.name)
        listeners.remove(listener)
    }

    @Synchronized
    private fun addInternalListeners(iterable: Iterable<CommonDiPushListener>) {
        for (listener in iterable) {
            Logger2.getInstance().info(TAG, "添加HhCommonDiPush监听（静态注册）：" + listener.javaClass.name)
            listeners.add(listener)
        }
    }

    companion object {
        private const val TAG = "HhCommonDiPushListenerInner"
    }
}
