/*
 * Sends two tracking events through the OmegaTracker singleton, using static methods that Java can
 * call.
 */
package com.didi.sdk.foundation.passport.util

import com.didi.sdk.business.api.OmegaTracker

class PassportTrackUtil {
    companion object {
        @JvmStatic
        fun trackLogoutEvent(scene: Int, params: String? = null) {
            // When params is left out, the map still holds a "params" key, and its value is null.
            OmegaTracker.getInstance().track("tech_kickoff_report", mapOf("scene" to scene, "params" to params))
        }

        @JvmStatic
        fun trackLogoutSucceedEvent() {
            OmegaTracker.getInstance().trackEvent("hh_driver_login_en")
        }
    }
}
