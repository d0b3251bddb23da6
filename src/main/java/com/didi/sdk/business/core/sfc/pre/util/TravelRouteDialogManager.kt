/*
 * Queries a travel's route schedule and shows it in a dialog on top of the current top activity.
 * processTravelRouteShowDialog shows a loading indicator and sends SFCQueryRouteRequest. On
 * success it passes the route model to showTravelRouteDialog; on an error or a non-zero errno it
 * hides loading and toasts the server message. The shared state is the dialogFragment field, which
 * is set after show and cleared by closeRouteDialog or by the dismiss listener. While the tracked
 * dialog is showing, showTravelRouteDialog opens no second one.
 */
package com.didi.sdk.business.core.sfc.pre.util

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.api.LoadingHelper
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.pre.request.SFCQueryRouteRequest
import com.didi.sdk.business.core.sfc.pre.dialog.SFCTravelRouteScheduleDialogFragment
import com.didi.sdk.business.core.sfc.pre.model.SFCQueryRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCRouteDialogModel
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.ActivityChecker
import com.didi.sdk.tools.utils.StringUtils
import kotlin.jvm.JvmStatic

object TravelRouteDialogManager {
    const val logTag = "TravelRouteDialogManager -> "

    /**
     * Null until a dialog is shown, and set back to null after it is dismissed or closed.
     */
    private var dialogFragment: SFCTravelRouteScheduleDialogFragment? = null

    @JvmStatic
    fun processTravelRouteShowDialog(travelId: String?) {
        // A null or empty id returns before the loading indicator appears, so nothing needs
        // hiding.
        if (StringUtils.isEmpty(travelId)) {
            return
        }

        // Both callback paths below hide this loading before they show a dialog or a toast.
        LoadingHelper.getInstance().showLoading()

        val request = SFCQueryRouteRequest()
        request.queryRoute(travelId, object : NetRequestCallback<SFCQueryRouteResponse> {
            override fun onReceiveResponse(requestId: String?, object1: SFCQueryRouteResponse?) {
                onRouteResponse(requestId, object1)
            }

            override fun onReceiveError(requestId: String?, error: BaseNetResponse?) {
                LoadingHelper.getInstance().hideLoading()

                ToastHelper.getInstance().showToast(error?.errmsg)
            }

            private fun onRouteResponse(requestId: String?, response: SFCQueryRouteResponse?) {
                LoadingHelper.getInstance().hideLoading()

                // Success needs all three: a response, a non-null route model and errno 0. For
                // example, errno 1 with a model still falls to the toast.
                if (response != null && response.routeDialogModel() != null && response.errno == 0) {
                    // The early check guarantees travelId is non-empty here, so toString yields
                    // the id itself.
                    showTravelRouteDialog(travelId.toString(), response.routeDialogModel())
                } else {
                    ToastHelper.getInstance().showToast(response?.errmsg)
                }
            }
        })
    }

    private fun showTravelRouteDialog(travelId: String, routeDialogModel: SFCRouteDialogModel) {
        // If a dialog is already up it stays; the new route data is dropped and only logged.
        if (dialogFragment?.isShowing() == true) {
            Logger2.getInstance()
                .info(logTag, "HomeDmcCenterDialogFragment isShowing")
            return
        }

        val topActivity = ActivityStackHelper.getInstance().topActivity()
        if (ActivityChecker.isIllegal(topActivity)) {
            Logger2.getInstance()
                .info(logTag, "HomeDmcCenterDialogFragment topActivity is illegal")
            return
        }

        // A top activity that is not a FragmentActivity gives a null manager and ends in the early
        // return below.
        val fragmentActivity =
            if (topActivity is FragmentActivity) topActivity as FragmentActivity? else null
        val fragmentManager = fragmentActivity?.supportFragmentManager
        if (fragmentManager == null) {
            Logger2.getInstance()
                .info(
                    logTag,
                    "HomeDmcCenterDialogFragment topActivity not is FragmentActivity, or fragmentManager == null"
                )
            return
        }

        val newDialogFragment = SFCTravelRouteScheduleDialogFragment.newInstance(
            travelId, routeDialogModel
        )
        // The listener clears dialogFragment when the dialog goes away, so a later call can show a
        // new one.
        newDialogFragment.setOnDismissListener(DialogDismissListener())
        newDialogFragment.show(fragmentManager)

        // Assigned only after show, and this is the reference closeRouteDialog dismisses.
        dialogFragment = newDialogFragment
    }

    @JvmStatic
    fun closeRouteDialog() {
        // Only a showing dialog is dismissed and cleared; a tracked dialog that is not showing
        // stays in the field.
        if (dialogFragment?.isShowing() == true) {
            dialogFragment?.dismiss()
            dialogFragment = null
        }
    }

    /**
     * This nested class holds no state. It writes the singleton's field directly.
     */
    private class DialogDismissListener : SFCTravelRouteScheduleDialogFragment.OnDismissListener {
        override fun onDismiss() {
            dialogFragment = null
        }
    }
}
