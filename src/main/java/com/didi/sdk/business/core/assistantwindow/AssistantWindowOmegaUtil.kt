/*
 * Reports dock events through the OmegaTracker singleton; each static helper sends its own fixed
 * event name with the same three-key map of page, dock status and sub-status, and is callable from
 * Java without the companion instance.
 */
package com.didi.sdk.business.core.assistantwindow

import com.didi.sdk.business.api.OmegaTracker

class AssistantWindowOmegaUtil {

    companion object {

        @JvmStatic
        fun trackDockCheck(page: String, dock_status: String, dock_status_sub: String){
            OmegaTracker.getInstance().trackEvent(
                "hh_dri_dock_ck",
                mapOf("page" to page, "dock_status" to dock_status, "dock_status_sub" to dock_status_sub)
            )
        }
        @JvmStatic
        fun trackDockSw(page: String, dock_status: String, dock_status_sub: String){
            OmegaTracker.getInstance().trackEvent(
                "hh_dri_dock_sw",
                mapOf("page" to page, "dock_status" to dock_status, "dock_status_sub" to dock_status_sub)
            )
        }
    }
}
