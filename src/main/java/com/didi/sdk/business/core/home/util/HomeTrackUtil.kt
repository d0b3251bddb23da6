package com.didi.sdk.business.core.home.util

import android.location.Location
import com.didi.sdk.business.api.OmegaTracker

/** Tracking events of the home page. */
object HomeTrackUtil {

    /** A banner shown (with city and location) or tapped (without them). */
    @JvmStatic
    @JvmOverloads
    fun trackBanner(logData: Map<String, Any?>?, title: String?, cityId: String? = null, location: Location? = null) {
        val params = HashMap<String, Any?>()
        logData?.let { params.putAll(it) }
        params["title"] = title
        val show = cityId != null || location != null
        if (show) {
            params["city_id"] = cityId
            location?.let {
                params["lat"] = it.latitude
                params["lng"] = it.longitude
            }
        }
        OmegaTracker.getInstance().trackEvent(if (show) "kf_home_banner_sw" else "kf_home_banner_ck", params)
    }

    @JvmStatic
    fun trackEvent(page: String, statisticsContent: String?) {
        OmegaTracker.getInstance().trackEvent("kf_${page}_msg_card_ck", mapOf("content" to statisticsContent))
    }

    /** The title message guide bubble shown. */
    @JvmStatic
    fun trackShow() {
        OmegaTracker.getInstance().trackEvent("kf_home_msg_guide_pop_sw")
    }

    /** The title message guide bubble tapped. */
    @JvmStatic
    fun trackClick() {
        OmegaTracker.getInstance().trackEvent("kf_home_msg_guide_pop_ck")
    }

    /** A right item of the home tapped. */
    @JvmStatic
    fun trackRightsClick(privilegeType: Int, hasRight: Int) {
        OmegaTracker.getInstance().trackEvent("kf_home_rights_ck", mapOf("privilege_type" to privilegeType, "has_right" to hasRight))
    }

    @JvmStatic
    fun trackRewardClick() {
        OmegaTracker.getInstance().trackEvent("kf_home_reward_all_ck")
    }
}
