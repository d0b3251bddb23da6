/*
 * Handles UnifyReq pushes and fans each one out, first to service-loaded DmcMessageHandlers whose
 * business id matches, then to DmcDiPushListeners registered under the message id. Listeners enter
 * a shared id-to-set map from the service loader at construction or through addListener, and leave
 * it through removeListener, with every map access under the instance monitor. Callbacks run
 * outside that lock, and a failure in one is logged without stopping the rest.
 */
package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.dmc.DmcMessageHandler
import com.didi.sdk.business.api.hundredtwentytwovlosrb.DmcDiPushListener
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.UnifyReq
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.tools.utils.ThreadUtils
import com.didichuxing.foundation.service.FoundationServices
import com.squareup.wire.Wire

/**
 * [DmcDiPushListener]的包装对象
 */
internal class DmcDiPushListenerInner(): AbsNormalDiPushListener<UnifyReq>(){

    companion object {

        private const val TAG: String = "DmcDiPushListenerInner"
    }

    /**
     * A listener with several target ids sits in several sets; LinkedHashSet keeps registration
     * order for dispatch and ignores a second add of the same listener.
     */
    private val _listeners: ArrayMap<Int, MutableSet<DmcDiPushListener<*>>> = ArrayMap()

    init {
        // The lambda's addInternalListeners call is synchronized on this instance, so static
        // registration and the dynamic add and remove methods never change the map at the same
        // time.
        ThreadUtils.execute ho@{
            // 加载并注册静态监听
            addInternalListeners(FoundationServices.load(DmcDiPushListener::class.java))
        }
    }

    override fun getMsgTypeEnum(): MsgType = MsgType.kMsgTypeAppPushMessageReq

    override fun getPayloadTypeEnum(): PushMessageType = PushMessageType.kPushMessageTypeUnifyReq

    override fun onReceived(wire: Wire, msg: UnifyReq) {
        dispatchToBusinessHandlers(msg)
        // The map read and copy are synchronized with the add and remove methods below; dispatch uses the copy.
        val listeners: Set<DmcDiPushListener<*>>? = synchronized(this) { _listeners[msg.id]?.toSet() }
        // Sets emptied by removeListener stay in the map, so this branch logs only for ids that
        // never had a listener, while an emptied id dispatches nothing and logs nothing.
        if (null != listeners){
            for (next in listeners) {
                performDispatchDmcMsg(next, msg)
            }
        } else {
            PushLogger.e(TAG, "No listener was found for dmc msg: " + msg.id)
        }
    }

    /**
     * Hands the message to the [DmcMessageHandler]s (META-INF/services) of its business id.
     */
    private fun dispatchToBusinessHandlers(msg: UnifyReq) {
        // Handlers are loaded again for every message and receive only msg_type; a message without
        // a business id reaches none of them.
        val businessId = msg.business_id ?: return
        for (handler in FoundationServices.load(DmcMessageHandler::class.java)) {
            if (handler.businessId != businessId) continue
            try {
                handler.onMessage(msg.msg_type)
            } catch (e: Exception) {
                PushLogger.e(TAG, "DMC handler failed: " + e.localizedMessage)
            }
        }
    }

    /**
     * 分发给监听器，处理异常时仅记录日志
     */
    private fun <T> performDispatchDmcMsg(listener: DmcDiPushListener<T>, unifyReq: UnifyReq) {
        // The type parameter binds the star-projected listener so a DmcMsg can be built for it; an
        // exception thrown here is logged and the loop moves on to the next listener.
        try {
            listener.onReceived(DmcMsg(unifyReq, listener))
        } catch (e: Exception) {
            PushLogger.e(TAG, "Failed to parse dmc msg body. " + e.localizedMessage)
        }
    }

    @Synchronized
    fun addListener(listener: DmcDiPushListener<*>){
        Logger2.getInstance().info(TAG, "添加DmcDiPush监听（动态注册）：" + listener::class.java.name)
        listener.targetMsgTypes?.let {
            for (msgId in it) {
                _listeners.getOrPut(msgId){ LinkedHashSet() }
                        .add(listener)
            }
        }
    }

    @Synchronized
    fun addListeners(handlers: Iterable<DmcDiPushListener<*>>){
        for (hd in handlers) {
            addListener(hd)
        }
    }

    @Synchronized
    fun removeListener(listener: DmcDiPushListener<*>){
        Logger2.getInstance().info(TAG, "移除DmcDiPush监听（动态注册）：" + listener::class.java.name)
        // Removal uses the ids targetMsgTypes returns now, so if they differ from those at
        // registration, the listener stays under the old ids.
        listener.targetMsgTypes?.let {
            for (msgId in it) {
                _listeners[msgId]?.remove(listener)
            }
        }
    }

    @Synchronized
    private fun addInternalListeners(handlers: Iterable<DmcDiPushListener<*>>) {
        for (cls in handlers) {
            addInternalListener(cls)
        }
    }

    @Synchronized
    private fun addInternalListener(listener: DmcDiPushListener<*>) {
        Logger2.getInstance().info(TAG, "添加DmcDiPush监听（静态注册）：" + listener::class.java.name)
        listener.targetMsgTypes?.let {
            for (msgId in it) {
                _listeners.getOrPut(msgId){ LinkedHashSet() }
                        .add(listener)
            }
        }
    }

    override fun getPayloadMsgTypeClazz(): Class<UnifyReq> {
        return UnifyReq::class.java;
    }

}
