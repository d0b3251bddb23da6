/*
 * Fans out three kinds of push messages (order cancelled, order paid, trip cancelled) to in-app
 * listeners held in one shared set. registerListener adds a listener and attaches three bridging
 * push listeners to DPushManager. unregisterListener detaches the bridges once the set is empty.
 * Each incoming model is delivered to a copy of the set. notifyTravelCancel lets local code
 * deliver a travel-cancel model to the same listeners without a push.
 */
package com.didi.sdk.business.core.sfc.home.util.push

import com.didi.sdk.business.api.push.DPushManager
import com.didi.sdk.business.core.sfc.home.util.push.model.OrderCancelModel
import com.didi.sdk.business.core.sfc.home.util.push.model.OrderPaidModel
import com.didi.sdk.business.core.sfc.home.util.push.model.TravelCancelModel
import com.didi.sdk.business.core.sfc.home.util.push.listener.OrderCancelledDiPushListener
import com.didi.sdk.business.core.sfc.home.util.push.listener.OrderPayMsgDiPushListener
import com.didi.sdk.business.core.sfc.home.util.push.listener.TravelCancelMsgDiPushListener

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object SFCTravelPushManager {

    /**
     * The set is backed by a ConcurrentHashMap, so it can be changed from any thread, and adding
     * the same listener twice keeps a single entry.
     */
    private val travelPushListeners: MutableSet<OnTravelPushListener> =
        Collections.newSetFromMap(ConcurrentHashMap())

    // Each push listener forwards its model to a snapshot of the registered listeners.
    private val orderCancelledDiPushListener = OrderCancelledDiPushListener { model: OrderCancelModel ->
        travelPushListeners.toList().forEach { it.onReceiveOrderCancel(model) }
    }
    private val orderPayMsgDiPushListener = OrderPayMsgDiPushListener { model: OrderPaidModel ->
        travelPushListeners.toList().forEach { it.onReceiveOrderPaid(model) }
    }
    private val travelCancelMsgDiPushListener = TravelCancelMsgDiPushListener { model: TravelCancelModel ->
        travelPushListeners.toList().forEach { it.onReceiveTravelCancel(model) }
    }

    /**
     * Uses the same delivery path as travelCancelMsgDiPushListener, so listeners cannot tell a
     * local call from a push.
     */
    fun notifyTravelCancel(model: TravelCancelModel) {
        travelPushListeners.toList().forEach { it.onReceiveTravelCancel(model) }
    }

    /**
     * The set is never empty right after add, so the three bridges are passed to DPushManager on
     * every call.
     */
    fun registerListener(listener: OnTravelPushListener) {
        travelPushListeners.add(listener)
        if (travelPushListeners.isNotEmpty()) {
            DPushManager.getInstance().registerDPush(orderCancelledDiPushListener)
            DPushManager.getInstance().registerDPush(orderPayMsgDiPushListener)
            DPushManager.getInstance().registerDPush(travelCancelMsgDiPushListener)
        }
    }

    /**
     * The bridges are detached only when the last listener leaves. Removing a listener that was
     * never added still detaches them if the set is empty.
     */
    fun unregisterListener(listener: OnTravelPushListener) {
        travelPushListeners.remove(listener)
        if (travelPushListeners.isEmpty()) {
            DPushManager.getInstance().unregisterDPush(orderCancelledDiPushListener)
            DPushManager.getInstance().unregisterDPush(orderPayMsgDiPushListener)
            DPushManager.getInstance().unregisterDPush(travelCancelMsgDiPushListener)
        }
    }

    /**
     * The empty default bodies let implementers override only the events they handle.
     */
    interface OnTravelPushListener {
        fun onReceiveOrderCancel(model: OrderCancelModel) {}
        fun onReceiveOrderPaid(model: OrderPaidModel) {}
        fun onReceiveTravelCancel(model: TravelCancelModel) {}
    }
}
