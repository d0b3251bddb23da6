/*
 * Singleton callback for foreground state changes that recovers at most one order on each call:
 * the serving order is tried first and ends the call early, otherwise a pending broadcast order
 * may be restored.
 */
package com.didi.sdk.business.broadorder

import android.app.Activity
import com.didi.sdk.business.api.ActivityService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.serving.ServingService

internal object BroadOrderRecoveryOnForegroundStateChangedClosure : () -> Unit {
    override fun invoke() {
        recoverOrder()
    }

    /**
     * 回到前台时恢复订单：优先恢复服务中的订单，否则恢复缓存的播单。
     */
    fun recoverOrder() {
        val servingService = ServingService.getInstance()
        val servingOrderCache = servingService.orderCache
        val servingOrder = servingOrderCache.getServingOrder()
        // The cached serving order is recovered by id only when it is active and serving has not
        // already started.
        if (servingOrder != null && servingOrder.isActive() && !servingService.isInServing()) {
            servingService.getOrderRecoverer().recover(servingOrder.getOrderId())
            return
        }

        val broadOrderRelayManager = BroadOrderRelayManager.getInstance()
        if (broadOrderRelayManager.hasPendingOrder()) {
            // When the current activity already shows an order, the cached broadcast order is not
            // restored.
            val currentActivity = ActivityService.getInstance().isShowingOrder(ContextProviderService.getInstance().getCurrentActivity() as Activity)
            if (!currentActivity) {
                broadOrderRelayManager.restoreOrder(broadOrderRelayManager.orderCache.getOrder())
            }
        }
    }
}
