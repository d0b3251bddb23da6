/*
 * Stores the travel list data in travelInfo and calls finishLoading. On error it sets travelInfo
 * to null first, so an error and a response with null data leave the same state.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class TravelListCallback(val viewModel: SFCHomeViewModel):NetRequestCallback<SFCTravelResponse> {
    override fun onReceiveResponse(id: String?, result: SFCTravelResponse?) {

        viewModel.travelInfo.value = result?.data
        viewModel.finishLoading()
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {

        viewModel.travelInfo.value = null
        viewModel.finishLoading()

    }
}
