package com.didi.sdk.business.core.sfc.chooseorder.viewmodel

import com.didi.sdk.business.core.sfc.chooseorder.model.SFCPreCancelTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/** Hands what a cancel would mean to the view model; a failed answer shows its message. */
class PreCancelTravelInfoCallback(private val viewModel: SFCChooseOrderViewModel) :
    NetRequestCallback<SFCPreCancelTravelResponse> {

    override fun onReceiveResponse(id: String?, result: SFCPreCancelTravelResponse?) {
        if (result != null && result.errno == 0) {
            viewModel.preCancelInfo.value = result.data
        } else {
            viewModel.preCancelInfo.value = null
            viewModel.showError(result?.errmsg)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        viewModel.preCancelInfo.value = null
        viewModel.showError(response?.errmsg)
    }
}
