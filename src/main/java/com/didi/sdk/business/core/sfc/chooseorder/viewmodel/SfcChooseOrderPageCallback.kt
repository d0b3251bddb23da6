/*
 * Takes the result of the choose-order page request and writes it into the view model: both paths
 * dismiss the progress dialog and set loading to false, then either publish the page data or clear
 * it and show the error message.
 */
package com.didi.sdk.business.core.sfc.chooseorder.viewmodel

import com.didi.sdk.business.api.ProgressManager
import com.didi.sdk.business.core.sfc.chooseorder.model.SFCChooseOrderResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class SfcChooseOrderPageCallback constructor(private val viewModel: SFCChooseOrderViewModel): NetRequestCallback<SFCChooseOrderResponse?> {

    override fun onReceiveResponse(id: String?, result: SFCChooseOrderResponse?) {
        ProgressManager.getInstance().dismiss()
        viewModel.loading.value = false
        // A null result counts as failure, so showError can get a null message here.
        if (result != null && result.errno == 0) {
            viewModel.pageData.value = result.data
        }else{
            viewModel.pageData.value = null
            viewModel.showError(result?.errmsg)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        ProgressManager.getInstance().dismiss()
        // Like a received response, a network error sets loading to false.
        viewModel.loading.value = false
        viewModel.pageData.value = null
        viewModel.showError(response?.errmsg)
    }
}
