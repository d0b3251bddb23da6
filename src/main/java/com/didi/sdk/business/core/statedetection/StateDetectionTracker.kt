package com.didi.sdk.business.core.statedetection

import com.didi.sdk.business.api.OmegaTracker

/**
 * Events of the detection page's order card.
 */
object StateDetectionTracker {

    object OrderCard {
        @JvmStatic
        fun onShow() {
            OmegaTracker.getInstance().trackEvent("hh_state_detect_order_card_sw")
        }

        @JvmStatic
        fun onCardClick() {
            OmegaTracker.getInstance().trackEvent("hh_state_detect_order_card_ck")
        }
    }
}
