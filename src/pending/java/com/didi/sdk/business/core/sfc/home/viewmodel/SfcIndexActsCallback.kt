/*
 * Handles the acts request by storing the response data in the view model's repository, or null on
 * error, and then calling onDataLoaded in both cases.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class SfcIndexActsCallback(val viewModel: SFCHomeViewModel) : NetRequestCallback<SFCActResponse> {
    override fun onReceiveResponse(id: String?, response: SFCActResponse?) {
        // A null response also stores null, just as the error path does.
        viewModel.repository.setActs(response?.getData())
        viewModel.onDataLoaded()
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        viewModel.repository.setActs(null)
        viewModel.onDataLoaded()
    }
}
