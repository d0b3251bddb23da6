/*
 * Requests pre-cancel info for one travel id, passing the API a PreCancelTravelInfoCallback so the
 * answer reaches the view model.
 */
package com.didi.sdk.business.core.sfc.chooseorder.viewmodel

import com.didi.sdk.business.core.sfc.chooseorder.api.SfcChooseOrderApi

class PreCancelTravelInfoCoroutine(
    private val travelId: String,
    private val viewModel: SFCChooseOrderViewModel,
) {

    suspend operator fun invoke() {
        SfcChooseOrderApi.getPreCancelTravelInfo(travelId, PreCancelTravelInfoCallback(viewModel))
    }
}
