/*
 * Routes generic app push messages of type CommonMsgReq to CommonDiPushListener instances, chosen
 * by an integer message type. Listeners enter the shared _listeners set in two ways: a task posted
 * through ThreadUtils at construction loads implementations from FoundationServices, and callers
 * can add or remove them at runtime. onReceived pulls the type and content out of each message and
 * hands them to dispatch, which picks the matching listeners. Every access to the set synchronizes
 * on this instance.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didi.sdk.foundation.protobuf.CommonMsgReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.tools.utils.ThreadUtils
import com.didichuxing.foundation.spi.FoundationServices
import com.squareup.wire.Wire
import java.util.LinkedHashSet

/**
 * 通用消息推送监听{@link com.didi.sdk.business.api.push.CommonDiPushListener}的内部实现类，
 * 按消息类型把通用消息分发给已注册的监听
 */
internal class CommonDiPushListenerInner : AbsNormalDiPushListener<CommonMsgReq>() {

    companion object {
        private const val TAG = "CommonPushMsgReceiver"
    }

    /**
     * Insertion-ordered, so matching listeners are called in the order they were added; adding an
     * equal listener again leaves both the set and that order unchanged.
     */
    private val _listeners: MutableSet<CommonDiPushListener> = LinkedHashSet<CommonDiPushListener>()


    init {
        // The service-loaded listeners are added from the posted task, not inside the constructor,
        // and are logged as static registrations.
        ThreadUtils.post {
            val serviceLoaderIterable =
                FoundationServices.load(CommonDiPushListener::class.java)
            addInternalListeners(serviceLoaderIterable)
        }
    }


    override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }


    override fun getPayloadMsgTypeClazz(): Class<CommonMsgReq> {
        return CommonMsgReq::class.java
    }


    override fun getPayloadTypeEnum(): PushMessageType {
        return PushMessageType.kPushMessageTypeCommonMsgReq
    }


    override fun onReceived(wire: Wire, msg: CommonMsgReq) {
        // A missing recommond_type falls back to CommonMsgReq.DEFAULT_RECOMMOND_TYPE and a missing
        // recommond_msg to an empty string; dispatch runs only when the resolved type is non-null.
        Wire.get(msg.recommond_type, CommonMsgReq.DEFAULT_RECOMMOND_TYPE)?.let {
            dispatch(it, Wire.get<String>(msg.recommond_msg, ""))
        }
    }


    private fun dispatch(msgType: Int, msgContent: String) {
        // Only listeners whose getMsgType() equals the type get the content; several can match and
        // each is called. dispatch reads the set under the writers' lock and calls the listeners
        // outside it.
        val targetListeners =
            synchronized(this) { _listeners.filter { it.getMsgType() == msgType } }
        // With no match, the content is dropped and only the type is logged as a warning.
        if (targetListeners.isNotEmpty()) {
            PushLogger.info(TAG, "common push msg: $msgType $msgContent")
            for (listener in targetListeners) {
                listener.onReceived(msgContent)
            }
        } else {
            PushLogger.warn(TAG, "No listener was found for common msg: $msgType")
        }
    }


    @Synchronized
    fun addListener(listener: CommonDiPushListener) {
        Logger2.getInstance().info(TAG, "添加CommonDiPush监听（动态注册）：" + listener.javaClass.name)
        _listeners.add(listener)
    }


    @Synchronized
    fun removeListener(listener: CommonDiPushListener) {
        Logger2.getInstance().info(TAG, "移除CommonDiPush监听（动态注册）：" + listener.javaClass.name)
        _listeners.remove(listener)
    }


    /**
     * Holding the lock across the whole loop keeps dispatch from seeing half a batch; each nested
     * addListener call re-enters the same monitor.
     */
    @Synchronized
    fun addListeners(listeners: Iterable<CommonDiPushListener>) {
        for (listener in listeners) {
            addListener(listener)
        }
    }


    /**
     * Works like addListeners, but logs each entry as a static registration.
     */
    @Synchronized
    private fun addInternalListeners(iterable: Iterable<CommonDiPushListener>) {
        for (listener in iterable) {
            addInternalListener(listener)
        }
    }


    @Synchronized
    private fun addInternalListener(listener: CommonDiPushListener) {
        Logger2.getInstance().info(TAG, "添加CommonDiPush监听（静态注册）：" + listener.javaClass.name)
        _listeners.add(listener)
    }
}
