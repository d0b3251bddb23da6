/*
 * Requests the choose-order page for one travel id, and SfcChooseOrderPageCallback writes the
 * outcome into the given view model.
 */
package com.didi.sdk.business.core.sfc.chooseorder.viewmodel

import com.didi.sdk.business.core.sfc.chooseorder.api.SfcChooseOrderApi

class SfcChooseOrderPageCoroutine(private val travelId: String, private val viewModel: SFCChooseOrderViewModel) {

    suspend operator fun invoke() {
        SfcChooseOrderApi.getSfcChooseOrderPage(travelId, SfcChooseOrderPageCallback(viewModel))
    }
}
