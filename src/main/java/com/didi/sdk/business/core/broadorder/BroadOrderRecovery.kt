/*
 * Reacts to app foreground changes. One second after the app returns to the foreground, it either
 * refreshes the serving order or restores the cached broad order. A serving order that exists and
 * is not already recovering takes precedence and ends the check. Otherwise, broad-order recovery
 * runs only when the broad-order manager is enabled and the top activity is not the broad-order
 * screen. Any other state is only logged.
 */
package com.didi.sdk.business.core.broadorder

import android.app.Activity
import com.didi.sdk.business.api.ActivityRouter
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.api.AppStateServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.serving.ServingOrderManager
import com.didi.sdk.business.core.broadorder.helper.BroadOrderHelper
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.tools.utils.ThreadUtils

class BroadOrderRecovery : AppStateServiceProvider.ForegroundStateChangeListener {

    companion object {
        private const val TAG = "BroadOrderRecovery"
    }

    override fun onForegroundStateChanged(state: Int) {
        // 1 表示回到前台
        if (state == 1) {
            Logger2.getInstance().log(TAG, "onAppStatChanged to ACTIVE")
            // 回到前台 1 秒后再检查
            ThreadUtils.postDelayed({
                val servingInstance = ServingOrderManager.getInstance()
                val servingOrderInfo = servingInstance.orderStore().currentOrder()
                // 有服务中订单时主动拉取服务单
                if (servingOrderInfo != null && !servingInstance.isRecovering()) {
                    BroadOrderHelper.handleServingOrder(servingOrderInfo.oid())
                    servingInstance.orderFetcher().fetch(servingOrderInfo.oid())
                    return@postDelayed
                }
                val broadOrderManager = BroadOrderManager.getInstance()

                if (broadOrderManager.isEnabled()) {
                    if (!ActivityRouter.getInstance().isBroadOrderActivity(ActivityStackHelper.getInstance().topActivity() as Activity?)) {
                        // 缓存的抢单已过期则发出取消结果，否则用缓存恢复
                        val broadOrder = broadOrderManager.orderStore().cachedOrder()
                        if (broadOrder != null && broadOrder.isExpired()) {
                            Logger2.getInstance().log(TAG, "check broadOrder cache when enter foreground, cache is expired, post canceled")
                            broadOrderManager.orderStore().postStriveResult(BroadOrderStriveResult(broadOrder.orderId()))
                        } else {
                            // This branch also handles an empty cache, so recoverBroadOrder can
                            // receive null. The cache is read again here instead of reusing
                            // broadOrder.
                            broadOrderManager.recoverBroadOrder(broadOrderManager.orderStore().cachedOrder())
                        }
                    }
                }
            }, 1000L)
        } else {
            Logger2.getInstance().log(TAG, "onAppStatChanged to INACTIVE")
        }
    }
}
