/*
 * Handles a boolean result for a passenger card: on success it opens the trip detail screen with
 * the card's text and URL, and otherwise it reloads the list.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment.order

import android.content.Context

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.business.core.sfc.pre.SFCTravelBeforeDetailActivity

class PassengerCardCallback(
    private val fragment: MatchOrderListFragment,
    private val passengerCard: SFCOrderResponse.PassengerCard?,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            // A null card gives a null title and URL, and the fragment's activity is passed even
            // when it is null.
            SFCTravelBeforeDetailActivity.launcher.show(
                fragment.activity as Context?,
                from = "",
                title = passengerCard?.cardInfo?.text,
                url = passengerCard?.url
            )
        } else {
            fragment.presenter.refresh()
        }
    }
}
