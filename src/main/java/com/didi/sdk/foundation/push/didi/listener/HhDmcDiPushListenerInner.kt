/*
 * Keeps a registry of DmcDiPushListener objects, keyed by every message type each one reports, and
 * forwards unified push payloads to them. Listeners found by the service loader are added on the
 * main thread at construction; others come and go through addListener and removeListener. All map
 * changes and the snapshot in onReceive hold this object's monitor. Dispatch wraps the raw JSON
 * per listener and contains each listener's exceptions.
 */
package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.hundredtwentytwovlosrb.DmcDiPushListener
import com.didi.sdk.business.api.push.message.DmcDiPushMessage
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.didi.sdk.tools.utils.ThreadUtils
import com.didichuxing.foundation.service.HhFoundationServices
import org.json.JSONObject

class HhDmcDiPushListenerInner : HhAbsNormalDiPushListener() {

    /**
     * A listener with several target types sits in several sets; adding the same listener again to
     * a set has no effect.
     */
    private val listeners = ArrayMap<Int, MutableSet<DmcDiPushListener<*>>>()

    init {
        // Registers the listeners found through the service loader
        ThreadUtils.runOnMainThread {
            addInternalListeners(HhFoundationServices.load(DmcDiPushListener::class.java))
        }
    }

    override fun getHhPushDataType(): Int {
        return PushMessageType.kPushMessageTypeUnifyReq.value
    }

    override fun onReceive(data: JSONObject?) {
        // A null payload is dropped without logging.
        data ?: return
        // Every listener in every type group is called once and the payload's type is not checked.
        // The sets are copied under the writers' lock; the listeners are called outside it.
        val handlers = synchronized(this) { listeners.values.flatMap { it }.distinct() }
        for (handler in handlers) {
            performDispatchDmcMsg(handler, data)
        }
    }

    private fun <T : Any> performDispatchDmcMsg(listener: DmcDiPushListener<T>, json: JSONObject) = try {
        // Each listener receives its own DmcDiPushMessage built from the same JSONObject.
        listener.onReceived(DmcDiPushMessage(json, listener))
    } catch (e: Exception) {
        // Catching here keeps one failing listener from stopping the loop in onReceive; only
        // Exception subclasses are caught.
        PushLogger.error(TAG, "Failed to parse dmc msg body. " + e.localizedMessage)
    }

    @Synchronized
    fun addListener(listener: DmcDiPushListener<*>) {
        Logger2.instance().info(TAG, "添加HhDmcDiPush监听（动态注册）：" + listener::class.java.name)
        for (msgType in listener.getTargetMsgTypes()) {
            // The set is created on a type's first use; a listener reporting no types is never
            // stored.
            val set = listeners.getOrPut(msgType) { linkedSetOf<DmcDiPushListener<*>>() }
            set.add(listener)
        }
    }

    @Synchronized
    fun addListeners(handlers: Iterable<DmcDiPushListener<*>>) {
        handlers.forEach {
            // addListener takes the same monitor again, which is allowed, so the whole batch is
            // added under one lock.
            addListener(it)
        }
    }

    @Synchronized
    fun removeListener(listener: DmcDiPushListener<*>) {
        Logger2.instance().info(TAG, "移除HhDmcDiPush监听（动态注册）：" + listener::class.java.name)
        for (msgType in listener.getTargetMsgTypes()) {
            // Emptied sets stay in the map, and types with no set are skipped.
            listeners[msgType]?.let {
                it.remove(listener)
            }
        }
    }

    @Synchronized
    private fun addInternalListener(listener: DmcDiPushListener<*>) {
        Logger2.instance().info(TAG, "添加HhDmcDiPush监听（静态注册）：" + listener::class.java.name)
        for (msgType in listener.getTargetMsgTypes()) {
            // Identical to addListener apart from the log text marking a static registration.
            val set = listeners.getOrPut(msgType) { linkedSetOf<DmcDiPushListener<*>>() }
            set.add(listener)
        }
    }

    @Synchronized
    private fun addInternalListeners(iterable: Iterable<DmcDiPushListener<*>>) {
        for (listener in iterable) {
            addInternalListener(listener)
        }
    }

    companion object {
        private const val TAG = "HhDmcDiPushListenerInner"
    }

}
