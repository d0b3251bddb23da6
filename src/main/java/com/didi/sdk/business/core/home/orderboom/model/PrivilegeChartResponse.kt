package com.didi.sdk.business.core.home.orderboom.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The order boom answer (dOrderBoom): the boom chart of the coming days and their ranges. */
class PrivilegeChartResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: PrivilegeChartData? = null

    data class PrivilegeChartData(
        @SerializedName("title") var title: String? = null,
        @SerializedName("days") var days: List<BoomDay>? = null
    )

    data class BoomDay(
        @SerializedName("boom_date") var boomDate: String? = null,
        @SerializedName("text") var text: String? = null,
        @SerializedName("ranges") var ranges: List<BoomRange>? = null
    )

    data class BoomRange(
        @SerializedName("boom_range") var boomRange: String? = null,
        @SerializedName("text") var text: String? = null,
        @SerializedName("level") var level: Int = 0
    )
}
