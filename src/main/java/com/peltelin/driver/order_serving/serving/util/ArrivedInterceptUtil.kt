/*
 * Requests an arrival check for the cached order and shows the returned intercept model as a
 * car-status dialog. applyArrivedAppoint validates the cached order, shows loading, sends
 * ApplyArrivedRequest and passes a successful model to showPickupCommonDialog. That method reads
 * OrderCache again, so the order must still be in arrived status when the reply lands.
 */
package com.peltelin.driver.order_serving.serving.util

import android.app.Activity
import com.didi.sdk.business.api.ActivityRouter
import com.didi.sdk.business.api.ActivityStackManager
import com.didi.sdk.business.api.LoadingDialogHelper
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.carstatus.api.model.CarStatusDialog
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel
import com.didi.sdk.business.core.carstatus.api.CarStatusManager
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.StringUtils
import com.peltelin.driver.order_serving.serving.request.ApplyArrivedRequest
import com.peltelin.driver.order_serving.serving.model.ApplyArrivedResponse
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

object ArrivedInterceptUtil {
    const val TAG = "ArrivedInterceptUtil -> "

    @JvmStatic
    fun applyArrivedAppoint() {
        val mOrderInfo =
            OrderCache.get().orderInfo

        // A null cached order also counts as an empty id here, so nothing is sent.
        if (StringUtils.isEmpty(mOrderInfo?.mOrderId)) {
            Logger2.get().info(TAG, "applyArrivedAppoint oid is null")
            return
        }

        // Orders in any other status are logged and skipped before loading is shown.
        if (!mOrderInfo.isArrivedStatus) {
            Logger2.get().info(TAG, "applyArrivedAppoint order status = " + mOrderInfo.mStatus)
            return
        }
        LoadingDialogHelper.get().showLoading()

        ApplyArrivedRequest().execute(
            mOrderInfo.mOrderId,
            object : NetRequestCallback<ApplyArrivedResponse> {
                override fun onReceiveResponse(s: String?, response: ApplyArrivedResponse?) {
                    LoadingDialogHelper.get().dismissLoading()
                    // A reply with errno 0 but no intercept model still ends in the error toast.
                    if (response?.interceptModel != null && response.errno == 0) {
                        showPickupCommonDialog(response.interceptModel)
                    } else {
                        ToastHelper.get().showToast(response?.errmsg)
                    }
                }

                override fun onReceiveError(s: String?, baseNetResponse: BaseNetResponse?) {
                    LoadingDialogHelper.get().dismissLoading()
                    // Failures are only logged; loading is dismissed on both reply paths.
                    Logger2.get()
                        .info(TAG, "applyArrivedAppoint error = " + baseNetResponse?.errno)
                }
            })


    }

    @JvmStatic
    fun showPickupCommonDialog(model: InterceptModel?): Boolean {
        if (model == null) return false
        val orderInfo = OrderCache.get().orderInfo
        // Returns false without a dialog if the order left arrived status while the request was in
        // flight.
        return if (orderInfo == null || !orderInfo.isArrivedStatus) {
            Logger2.get()
                .info(TAG, "showPickupCommonDialog order status = " + orderInfo?.mStatus)
            false
        } else {
            // Falls back to the router's current activity when the stack has no top activity.
            var activity = ActivityStackManager.get().topActivity()
            if (activity == null) {
                activity = ActivityRouter.get().currentActivity() as Activity?
            }
            LoadingDialogHelper.get().activity=activity
            val builder = CarStatusDialog.Builder()
            // Listener code 19 re-enters this method with the same model, so the status check runs
            // again before a new dialog.
            builder.setListener { _, i1, _ ->
                if (i1 == 19) {
                    model.intercepted = model.intercepted
                    showPickupCommonDialog(model)//重弹弹窗
                }
            }
            val dialog = builder.build(model)
            // The else branch returns the result of CarStatusManager.show.
            CarStatusManager.get().show(dialog)
        }
    }
}
