/*
 * Handles the reply to a request to ban the passenger shown on a trip end order card. On success
 * it marks the order as banned, redraws the ban view and shows a success toast. On error it shows
 * a network error toast only while the hosting activity is still valid.
 */
package com.peltelin.driver.order_serving.tripend.view

import android.app.Activity
import android.content.Context

import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.ActivityChecker
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.model.DBanResponse

class BanPassengerCallback(private val view: TripEndOrderCardItemView) : NetRequestCallback<DBanResponse> {
    override fun onReceiveResponse(s: String?, dBanResponse: DBanResponse?) {
        val banInfo = TripEndOrderCardItemView.getOrderInfo(view).banInfo
        // When banInfo is null, the flag is not set, but the redraw and the toast still run.
        banInfo?.hasBaned = 1
        TripEndOrderCardItemView.refreshBanView(view)
        ToastHelper.getInstance().showSuccessToast(R.string.hh_main_one_rating_has_ban_passenger_success)
    }

    override fun onReceiveError(s: String?, baseNetResponse: BaseNetResponse?) {
        val context: Context = view.context
        // The view's context is used as the hosting Activity, and the toast is skipped when
        // ActivityChecker reports that activity invalid.
        if (!ActivityChecker.Companion.isActivityInvalid(context as Activity)) {
            ToastHelper.getInstance().showErrorToast(R.string.driver_sdk_local_err_network)
        }
    }
}
