package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The driver's published travels (dGetTravelList). */
class SFCTravelResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(@SerializedName("list") var list: List<TravelItem>? = null)

    data class TravelItem(
        @SerializedName("detail") var detail: Detail? = null,
        @SerializedName("status") var status: Int = 0
    )

    data class Detail(
        @SerializedName("travel_id") var travelId: String? = null,
        @SerializedName("from_name") var fromName: String? = null,
        @SerializedName("to_name") var toName: String? = null,
        @SerializedName("departure_time") var departureTime: String? = null
    )
}
