package com.didi.sdk.business.core.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The home activities answer (dGetIndexActs): the reward list head and the banners. */
class HomeRewardInfo : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("head") var head: Head? = null,
        @SerializedName("banners") var banners: List<Banner>? = null,
        @SerializedName("color") var color: String? = null
    ) {
        data class Head(
            @SerializedName("title") var title: String? = null,
            @SerializedName("jump_url") var jumpUrl: String? = null,
            @SerializedName("jump_text") var jumpText: String? = null
        )

        data class Banner(
            @SerializedName("activity_id") var activityId: String? = null,
            @SerializedName("title") var title: String? = null,
            @SerializedName("content") var content: String? = null,
            @SerializedName("link") var jumpUrl: String? = null,
            @SerializedName("linkType") var jumpUrlType: String? = null,
            @SerializedName("click_tracks") var clickTracks: List<String>? = null,
            @SerializedName("log_data") var logData: Map<String, Any?>? = null
        )
    }
}
