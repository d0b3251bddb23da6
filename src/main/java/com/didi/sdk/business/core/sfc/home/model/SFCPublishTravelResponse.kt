package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The answer to publishing a travel (dPublishTravel). */
class SFCPublishTravelResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("travel_id") var travelId: String? = null,
        @SerializedName("message") var message: String? = null
    )
}
