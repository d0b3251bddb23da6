/*
 * Fetches trip info for one order and updates the sub-passenger view from it: it shows an IM
 * entrance when the order is found and hides the order info otherwise. getSerialOrderInfo wraps
 * the host view's context in a SerialOrderInfoListener. getTripOrderInfo passes that listener and
 * the order id to orderService.getNewTripInfo through a TripOrderInfoCallback. The callback picks
 * the matching order from the response, reports it or null through notifyOrderInfo, then calls
 * onSuccess or onFail. The listener ignores both outcomes once the activity is invalid.
 */
package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter

import android.app.Activity
import android.content.Context
import android.view.View
import com.didi.sdk.business.api.IMServiceProvider
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.ActivityChecker
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view.SubPassengerInfoView
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse

class SubPassengerInfoPresenter : BaseComponentPresenter<SubPassengerInfoView?> {

    /**
     * Carries the outcome of one lookup; onSuccess only ever receives an order whose orderId
     * matched the requested one.
     */
    private interface OnGetOrderInfoListener {

        fun onSuccess(order: NTripInfoResponse.OrderInfo)

        fun onFail()
    }

    private val orderService = OrderService()

    constructor() : super()

    /** The card-top presenter makes it with the page's context; the host view's own context is used. */
    constructor(context: Context?) : super()

    private fun notifyImControl(
        order: IMServiceProvider.IMOrder,
        controlInfo: NTripInfoResponse.ImControl?
    ) {
        getHost()?.showImEntrance(order, controlInfo)
    }

    private fun getTripOrderInfo(orderId: String?, listener: OnGetOrderInfoListener) {
        orderService.getNewTripInfo(orderId, TripOrderInfoCallback(listener, orderId))
    }

    fun getSerialOrderInfo(driverId: String?, orderId: String?) {
        // The host view's Context; the listener also casts it to Activity to check it is
        // still alive.
        getTripOrderInfo(orderId, SerialOrderInfoListener((getHost() as View).context, this))
    }

    private inner class TripOrderInfoCallback(
        private val listener: OnGetOrderInfoListener,
        private val orderId: String?
    ) : NetRequestCallback<NTripInfoResponse?> {

        override fun onReceiveResponse(id: String?, result: NTripInfoResponse?) {
            var orderInfo: NTripInfoResponse.OrderInfo? = null
            // Only a non-null result with errno 0 is searched; a null result or any other errno
            // goes straight to failure.
            if (result != null && result.errno == 0) {
                result.travel_list?.order_list?.let {
                    for (order in it) {
                        // The first match wins: with orders A, B, B and orderId B, the first B is
                        // kept.
                        if (order.orderId == orderId) {
                            orderInfo = order
                            break
                        }
                    }
                }
                // On this path notifyOrderInfo runs before the listener, while both failure paths
                // call the listener first.
                notifyOrderInfo(orderInfo)
                val foundOrder = orderInfo
                if (foundOrder == null) {
                    listener.onFail()
                } else {
                    listener.onSuccess(foundOrder)
                }
            } else {
                listener.onFail()
                notifyOrderInfo(null)
            }
        }

        /**
         * Network errors end the same way as a bad errno.
         */
        override fun onReceiveError(id: String?, response: BaseNetResponse?) {
            listener.onFail()
            notifyOrderInfo(null)
        }
    }

    private inner class SerialOrderInfoListener(
        private val context: Context,
        private val subPassengerInfoPresenter: SubPassengerInfoPresenter
    ) : OnGetOrderInfoListener {

        override fun onFail() {
            // Skip UI updates once the hosting activity is no longer usable
            if (ActivityChecker.isActivityInvalid(context as? Activity)) {
                return
            }
            getHost()?.hideOrderInfo()
        }

        override fun onSuccess(order: NTripInfoResponse.OrderInfo) {
            if (ActivityChecker.isActivityInvalid(context as? Activity)) {
                return
            }
            // The order is passed as IMServiceProvider.IMOrder together with its imControlInfo,
            // which notifyImControl forwards to the host's showImEntrance.
            subPassengerInfoPresenter.notifyImControl(
                order as IMServiceProvider.IMOrder,
                order.imControlInfo
            )
        }
    }
}
