package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The hitch home banners (dGetSfcIndexActs). */
class SFCActResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(@SerializedName("list") var list: List<ActItem>? = null)

    data class ActItem(
        @SerializedName("title") var title: String? = null,
        @SerializedName("image") var image: String? = null,
        @SerializedName("url") var url: String? = null,
        @SerializedName("url_type") var urlType: String? = null
    )
}
