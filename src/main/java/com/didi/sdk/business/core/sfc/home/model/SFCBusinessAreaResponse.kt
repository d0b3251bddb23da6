package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The business areas of a city the driver can filter orders by (dBusinessArea). */
class SFCBusinessAreaResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(@SerializedName("business_area") var businessArea: List<Area>? = null)

    data class Area(
        @SerializedName("id") var id: String? = null,
        @SerializedName("name") var name: String? = null
    ) {
        /** Whether the driver picked this area as the place the orders start from. */
        @Transient
        var isSelected: Boolean = false
    }
}
