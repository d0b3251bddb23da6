/*
 * Caches the ids of the orders being served, with their travel id and a time, and on a later cold
 * start sends those cached ids as a tracking event. updateCacheByIntoCharge fills
 * RecoverReportCache while orders are active, and reportTerminateApp reads it on launch and then
 * calls ReportStateCleaner.clearState(). Both methods do nothing unless
 * RecoverReportConfig.isApolloEnabled() returns true.
 */
package com.peltelin.driver.other.recoverreport

import com.didi.sdk.business.api.AppLaunchState
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

/**
 * 进送过程中，后台被杀，重新拉起上报
 */
object RecoverReportManager {

    const val TAG = "RecoverReportManager -> "


    /**
     * 更新缓存数据
     */
    @JvmStatic
    fun updateCacheByIntoCharge() {
        if (!RecoverReportConfig.isApolloEnabled()) {
            Logger2.getLogger().info(TAG, "updateCacheByIntoCharge apollo == false")
            return
        }

        // 当前订单列表为空
        val residentOrders: ArrayList<NOrderInfo> = OrderCache.getInstance().getActiveOrders()
        if (residentOrders.isEmpty()) {
            Logger2.getLogger().info(TAG, "updateCacheByIntoCharge serving order is empty")
            return
        }

        // The cached oids are one comma-joined string, so the contains checks below search that
        // text.
        var currentOids = RecoverReportCache.getOids()
        val currentTravelId = RecoverReportCache.getTravelId()

        for (order in residentOrders) {
            val oid = order.mOrderId
            // oids 发生变化
            if (!currentOids.contains(oid)) {
                val serveOrder = OrderCache.getInstance().getCurrentOrder()
                val orderTravelId = serveOrder?.getTravelId()

                // 逻辑1：如果当前 travelId 不为空 且 travelId 相同
                // 逻辑2：else
                val isAddLogic =
                    !TextUtil.isEmpty(currentTravelId) && currentTravelId == orderTravelId
                currentOids = if (isAddLogic) {
                    val deltaOrders = ArrayList<NOrderInfo>()
                    for (d in residentOrders) {
                        val dOid = d.mOrderId
                        if (!currentOids.contains(dOid)) {
                            // 存放新订单
                            deltaOrders.add(d)
                        }
                    }
                    var cacheOids = StringBuilder(currentOids)
                    for (del in deltaOrders) {
                        val delOid = del.mOrderId
                        cacheOids = cacheOids.append(",")
                        cacheOids = cacheOids.append(delOid)
                    }
                    cacheOids.toString()
                } else {
                    residentOrders.joinToString(",") { order ->
                        order.mOrderId
                    }
                }

                // Stored in epoch seconds, the same unit as launch_timestamp below.
                val lastTime = System.currentTimeMillis() / 1000

                RecoverReportCache.setOids(currentOids)
                RecoverReportCache.setTravelId(orderTravelId)
                RecoverReportCache.setLastTime(lastTime)

                Logger2.getLogger().info(
                    TAG,
                    "更新本地缓存信息（进送驾态）：oids = $currentOids, travelId = $orderTravelId, lastTime = $lastTime"
                )
                return
            }
        }

        Logger2.getLogger().info(TAG, "updateCacheByIntoCharge current all order already exist")
    }


    /**
     * 上报信息
     */
    @JvmStatic
    fun reportTerminateApp() {
        if (!RecoverReportConfig.isApolloEnabled()) {
            return
        }

        // Only a cold start reports; warm starts return before the cache is read or cleared.
        if (!AppLaunchState.getInstance().isColdStart()) {
            return
        }

        val oids = RecoverReportCache.getOids()

        // With no cached ids no event is sent, but the state is still cleared below.
        if (!TextUtil.isEmpty(oids)) {
            val map = HashMap<String, Any?>()
            map["oid"] = oids
            // This reads getLastKillTimestamp, not the lastTime that updateCacheByIntoCharge
            // writes.
            map["lastkill_timestamp"] = RecoverReportCache.getLastKillTimestamp()
            map["launch_timestamp"] = System.currentTimeMillis() / 1000

            EventTracker.getInstance().trackEvent("hh_driver_terminate_app_bt", map)
            Logger2.getLogger().info(TAG, "上报：oids = $oids, lastTime = ${map["lastkill_timestamp"]}")
        }

        // 清理缓存
        ReportStateCleaner.clearState()
    }
}
