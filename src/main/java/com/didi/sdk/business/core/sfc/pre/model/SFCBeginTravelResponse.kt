package com.didi.sdk.business.core.sfc.pre.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of dBeginTravel: the travel's state once the driver set off. */
class SFCBeginTravelResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("travel_id")
        var travelId: String? = null

        @SerializedName("status")
        var status: Int = 0
    }
}
