package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.api.OmegaTracker

/** Reports a banner's third-party click tracks. */
object ClickTrackUtil {

    @JvmStatic
    fun track(clickTracks: List<String>?) {
        clickTracks?.filter { it.isNotEmpty() }?.forEach {
            OmegaTracker.getInstance().trackEvent("kf_home_banner_click_track", mapOf("url" to it))
        }
    }
}
