/*
 * Puts the activity response into the view model's actInfo, then calls finishLoading on success
 * and on error alike.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class SfcActsCallback(val viewModel: SFCHomeViewModel) : NetRequestCallback<SFCActResponse> {
    override fun onReceiveResponse(id: String?, result: SFCActResponse?) {

        viewModel.actInfo.value =result?.data
        viewModel.finishLoading()
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {

        // On error, actInfo is set to null, the same value a null result or null data gives.
        viewModel.actInfo.value = null
        viewModel.finishLoading()
    }
}
