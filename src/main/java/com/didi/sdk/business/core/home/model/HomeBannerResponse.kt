package com.didi.sdk.business.core.home.model

import com.google.gson.annotations.SerializedName

/** A home popup banner (dIndexPopup). */
class HomeBannerResponse {
    data class Banner(
        @SerializedName("activity_id") var activityId: String? = null,
        @SerializedName("image") var image: String? = null,
        @SerializedName("link") var link: String? = null,
        @SerializedName("linkType") var linkType: String? = null,
        @SerializedName("title") var title: String? = null,
        @SerializedName("log_data") var logData: Map<String, Any?>? = null
    )
}
