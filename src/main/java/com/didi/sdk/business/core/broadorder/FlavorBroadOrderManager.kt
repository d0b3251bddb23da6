/*
 * Decides how an accepted or pending broadcast order is handled: serial orders need a live IM
 * session with state 4, are marked in the IM service and shown through local broadcasts, while
 * other orders open the order page directly. acceptBroadOrder hands serial orders to
 * storeSerialOid and then requestOrderCard, whose async callback sends exactly one of two
 * broadcasts. processBroadOrderToBeShown makes the same split for orders about to be displayed.
 * fillPullResponse copies fields from the nested order onto a pull response. The companion keeps
 * no state; shared state lives in ServiceLocator's IM service and BroadOrderManager's order cache.
 */
package com.didi.sdk.business.core.broadorder

import android.os.Bundle
import com.didi.sdk.business.api.ActivityProvider
import com.didi.sdk.business.api.ActivityRouter
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.OrderStatusManager
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse
import com.didi.sdk.business.core.broadorder.model.NOrderCardResponse
import com.didi.sdk.business.core.broadorder.model.TopSpeedInfo
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.ViewUtil
import service.ServiceLocator

class FlavorBroadOrderManager {
    companion object {
        private const val TAG = "FlavorBroadOrderManager"


        @JvmStatic
        fun acceptBroadOrder(broadOrder : BroadOrder) {
            // 串单：上个订单不在服务中，或者当前在线时，走串单抢单流程
            if (broadOrder.isSerialOrder && (!BroadOrderBusinessService.getInstance().isOrderServing || ServiceLocator.getInstance().isOnline)) {
                val session = ServiceLocator.getInstance().imService.session
                // With no session, or a state other than 4, the order is dropped silently: no
                // mark, no request, no broadcast.
                if (session == null || session.state != 4) {
                    return
                }

                val orderId = broadOrder.orderId
                // 先打标，再请求订单卡片
                storeSerialOid(orderId)
                requestOrderCard(broadOrder)
            } else {
                BroadOrderManager.getInstance().playDefaultVoice(broadOrder, R.raw.hh_broadorder_accept_succeed)

                BroadOrderTechOmegaUtil.startOrderServingPageMonitor(broadOrder.mOid)
                val bundle = Bundle()
                // The order page gets the order id and push token in the "topSpeed" extra.
                bundle.putParcelable("topSpeed", TopSpeedInfo(broadOrder.mOid, broadOrder.mPushToken, 4))
                ServiceLocator.getInstance().orderNavigator.openOrderPage(broadOrder.mOid, false, bundle, null)
                OrderStatusManager.getInstance().onOrderAccepted(broadOrder.mOid)
            }
        }


        @JvmStatic
        private fun requestOrderCard(order: BroadOrder) {
            val orderId = order.orderId
            val serialFlag = 4
            val pushToken = order.orderPushToken
            val pullType = order.pullType
            BroadOrderBiz.requestOrderCard(orderId, serialFlag, pushToken, object : NetRequestCallback<NOrderCardResponse?> {
                override fun onReceiveResponse(requestID: String?, result: NOrderCardResponse?) {
                    Logger2.getInstance().info("FlavorBroadOrderManagerserial dOrderCard response successfully")
                    // A success needs a non-null result, errno 0 and non-null data; anything else
                    // falls to the id-only broadcast, as a network error does.
                    if (result != null && result.errno == 0 && result.data != null) {
                        val bundle = Bundle()
                        val broadOrder = result.data!!
                        // The card response builds a new order object, so the pull type is copied
                        // over from the order that started the request.
                        broadOrder.mPullType = pullType
                        bundle.putSerializable("param_serial_broad_order", broadOrder)


                        BroadcastUtil.sendBroadcast("action_serial_view_show", {
                            intent ->
                            intent.putExtras(bundle)
                        })
                    } else {
                        //数据不正确也要拿出去给连接中弹框
                        BroadcastUtil.sendBroadcast("action_serial_received_view_show", {
                            intent ->
                            intent.putExtra("param_serial_strive_oid", orderId)
                        })
                        Logger2.getInstance().info("FlavorBroadOrderManagerserial gopick ResponseOrderCard onReceiveResponse data error------")
                    }
                }

                // With the branch above, every request ends in exactly one broadcast.
                override fun onReceiveError(requestID: String?, response: BaseNetResponse) {
                    //网络请求失败也要拿出去给连接中弹框
                    BroadcastUtil.sendBroadcast("action_serial_received_view_show", {
                        intent ->
                        intent.putExtra("param_serial_strive_oid", orderId)
                    })
                    Logger2.getInstance().info("FlavorBroadOrderManagerserial dOrderCard response error")
                }
            })
        }

        @JvmStatic
        private fun storeSerialOid(serialOid: String) {
            // The mark is stored under the current session key, so it is tied to that session.
            val key = ServiceLocator.getInstance().imService.sessionKey()
            ServiceLocator.getInstance().imService.setSerialOid(key, serialOid)
        }

        @JvmStatic
        fun fillPullResponse(response: BroadOrderPullResponse): BroadOrderPullResponse {
            // An mEndOffScene of zero or less counts as unset; for example 0 with a nested value
            // of 3 becomes 3. The response is changed in place and the same object is returned.
            if (response.mEndOffScene <= 0 && response.mBroadOrder != null) {
                response.mEndOffScene = response.mBroadOrder!!.mEndOffScene
            }

            // An existing mInterceptPageInfo is never overwritten; only a null one is filled from
            // the nested order.
            if (response.mInterceptPageInfo == null && response.mBroadOrder != null) {
                response.mInterceptPageInfo = response.mBroadOrder!!.mInterceptPageInfo
            }

            return response
        }

        /**
         * 展示待显示的订单：串单通过广播展示（连接断开时清除缓存），其它订单打开订单页面
         */
        @JvmStatic
        fun processBroadOrderToBeShown(broadOrder: BroadOrder) {
            // The flag is set before the branch, so it stays set even when the serial path returns
            // early.
            ViewUtil.getInstance().setFlag(16)
            // 串单展示
            if (broadOrder.isSerialOrder) {
                val session = ServiceLocator.getInstance().imService.session
                if (session == null || session.state != 4) {
                    // The whole order cache is cleared, not just this order.
                    BroadOrderManager.getInstance().orderCache.clear()
                    return
                }

                val bundle = Bundle()
                bundle.putSerializable("param_serial_broad_order", broadOrder)
                BroadcastUtil.sendBroadcast("action_serial_view_show", {
                    intent -> intent.putExtras(bundle)
                })
            } else { //单子展示

                // The order itself is not passed; the page is chosen only by ActivityProvider's
                // page name.
                ActivityRouter.getInstance().openPage(ActivityProvider.getInstance().pageName)
            }
        }
    }
}
