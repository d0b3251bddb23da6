package com.didi.sdk.business.core.sfc.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The departure times the driver may offer a passenger (dGetSfcTimePicker). */
class SFCTimePickerResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("times") var times: List<Long>? = null,
        @SerializedName("departure_range") var departureRange: Range? = null,
        @SerializedName("info") var info: Info? = null
    )

    data class Range(
        @SerializedName("start") var start: Long? = null,
        @SerializedName("end") var end: Long? = null
    )

    data class Info(
        @SerializedName("title") var title: String? = null,
        @SerializedName("subtitle") var subtitle: String? = null
    )
}
