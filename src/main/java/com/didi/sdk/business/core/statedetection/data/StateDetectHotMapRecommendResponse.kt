package com.didi.sdk.business.core.statedetection.data

import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/**
 * Answer of dHeatMapRecommend: hot areas near the driver.
 */
class StateDetectHotMapRecommendResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: RecommendData? = null

    val hotMapRecommend: RecommendData?
        get() = data

    class RecommendData {
        @SerializedName("icon_url")
        var iconUrl: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("items")
        var recommendItems: List<RecommendItem>? = null

        class RecommendItem {
            @SerializedName("name")
            var name: String? = null

            @SerializedName("desc")
            var desc: String? = null

            @SerializedName("lat")
            var lat: Double = 0.0

            @SerializedName("lng")
            var lng: Double = 0.0

            @Transient
            var showDivider: Boolean = false

            /** Where navigation to this area goes. */
            fun toNavInfo(): MapServiceProvider.NavInfo =
                MapServiceProvider.NavInfo(lat, lng).also { it.name = name }
        }
    }
}
