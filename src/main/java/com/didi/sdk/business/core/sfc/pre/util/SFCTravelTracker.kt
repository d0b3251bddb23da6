package com.didi.sdk.business.core.sfc.pre.util

import com.didi.sdk.business.api.OmegaTracker

/** Page events of the pre-trip pages. */
object SFCTravelTracker {

    /** The page showed its detail; page is one of SFCTravelBeforeOmegaUtil's page types. */
    @JvmStatic
    fun trackPageShow(page: String, orderId: String?, travelId: String?) {
        OmegaTracker.getInstance().trackEvent(
            "hh_sfc_page_sw", mapOf(
                "page" to page,
                "order_id" to orderId,
                "travel_id" to travelId
            )
        )
    }
}
