package com.didi.sdk.business.core.hotmap.track

import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse

/** Tracking events of the hot map recommend panel. */
object MsgTracker {

    @JvmStatic
    fun trackTitleShow() {
        OmegaTracker.getInstance().trackEvent("kf_hotmap_recommend_title_sw")
    }

    @JvmStatic
    fun trackCardShow(item: RecommendListResponse.RecommendItem?) {
        if (item == null) return
        OmegaTracker.getInstance().trackEvent("kf_hotmap_recommend_card_sw", mapOf("area_id" to item.areaId, "title" to item.title))
    }

    @JvmStatic
    fun trackNaviClick(item: RecommendListResponse.RecommendItem) {
        OmegaTracker.getInstance().trackEvent("kf_hotmap_recommend_navi_ck", mapOf("area_id" to item.areaId, "title" to item.title))
    }
}
