package com.didi.sdk.business.core.sfc.chooseorder.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** What cancelling a travel would mean, shown before the driver confirms (dGetPreCancelTravelInfo). */
class SFCPreCancelTravelResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("title") var title: String? = null,
        @SerializedName("content") var content: String? = null
    )
}
