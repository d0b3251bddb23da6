package com.didi.sdk.business.core.hotmap.mode

import com.google.gson.annotations.SerializedName

/** The news broadcast line of the hot map panel. */
data class BannerInfo(
    @SerializedName("text") var text: String? = null,
    @SerializedName("image_url") var imageUrl: String? = null,
    @SerializedName("colors") var colors: List<String>? = null
)
