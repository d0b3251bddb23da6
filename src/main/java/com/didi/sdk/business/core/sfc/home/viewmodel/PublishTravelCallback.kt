/*
 * Converts a publish-travel network result into a success flag and order id for the caller's
 * block, then reports the errno to the view model. On a response, the block runs first, then a
 * toast if the online-state service did not handle the failure. Transport errors take the second
 * path.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.OrderTracker
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.model.SFCPublishTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.getString

class PublishTravelCallback(
    val block: (isSuccess: Boolean, orderId: String) -> Unit,
    val viewModel: SFCHomeViewModel,
) : NetRequestCallback<SFCPublishTravelResponse> {

    override fun onReceiveResponse(id: String?, result: SFCPublishTravelResponse?) {
        // A null result counts as failure, as does any nonzero errno.
        val isSuccess = result != null && result.errno == 0
        // Empty string when result or data is null.
        val orderId = result?.data?.message ?: ""
        block(isSuccess, orderId)

        // The online-state service may handle the failure itself; otherwise show a toast
        if (!(isSuccess || OnlineStateBusinessService.instance.handlePublishTravelError(result?.data))) {
            // The server's message is preferred; an empty one falls back to the localized default
            // tip.
            val errTip = if (!TextUtil.isEmpty(result?.errmsg)) result?.errmsg
            else R.string.hh_sfc_home_publish_travel_fail_tip.getString()

            OrderTracker.instance.showToast(errTip)
        }
        // Posted on success as well (errno 0), and as null when result is null.
        viewModel.postErrno(result?.errno)
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        // Unlike a response failure, no default tip is substituted here.
        OrderTracker.instance.showToast(response?.errmsg)
        block(false, "")
        viewModel.postErrno(response?.errno)
    }

}
