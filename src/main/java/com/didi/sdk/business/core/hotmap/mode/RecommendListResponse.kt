package com.didi.sdk.business.core.hotmap.mode

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The hot areas recommended near the driver. */
class RecommendListResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("title") var title: String? = null,
        @SerializedName("list") var list: List<RecommendItem>? = null,
        @SerializedName("broadcast") var broadcast: BannerInfo? = null
    )

    data class RecommendItem(
        @SerializedName("title") var title: String? = null,
        @SerializedName("distance_desc") var distanceDesc: String? = null,
        @SerializedName("lat") var lat: Double = 0.0,
        @SerializedName("lng") var lng: Double = 0.0,
        @SerializedName("area_id") var areaId: String? = null,
        @SerializedName("rf_tag") var rfTag: RfTag? = null,
        @SerializedName("labels") var labels: List<Label>? = null
    )

    data class RfTag(
        @SerializedName("bg_color") var bgColor: String? = null,
        @SerializedName("icon_url") var iconUrl: String? = null,
        @SerializedName("text") var text: String? = null,
        @SerializedName("text_color") var textColor: String? = null,
        @SerializedName("highlight_text") var highlightText: String? = null,
        @SerializedName("highlight_text_color") var highlightTextColor: String? = null,
        @SerializedName("guide_text") var guideText: String? = null,
        @SerializedName("guide_icon_url") var guideIconUrl: String? = null
    )

    data class Label(
        @SerializedName("text") var text: String? = null,
        @SerializedName("color") var color: String? = null
    )
}
