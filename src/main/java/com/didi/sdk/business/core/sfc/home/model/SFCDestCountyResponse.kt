package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The counties of a destination city (dGetDestCountyInfo). */
class SFCDestCountyResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(@SerializedName("dest_county") var destCounty: List<County>? = null)

    data class County(
        @SerializedName("county_id") var countyId: Int = 0,
        @SerializedName("name") var name: String? = null
    )
}
