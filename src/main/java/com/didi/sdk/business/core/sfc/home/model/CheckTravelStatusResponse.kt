package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The state of one travel (dCheckTravelStatus). */
class CheckTravelStatusResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(@SerializedName("status") var status: Int? = null)
}
