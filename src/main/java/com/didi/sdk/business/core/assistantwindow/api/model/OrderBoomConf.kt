package com.didi.sdk.business.core.assistantwindow.api.model

import com.google.gson.annotations.SerializedName

/**
 * The order boom periods of the day (server seconds); the float window announces a boom
 * [timeDiff] seconds before it starts.
 */
data class OrderBoomConf(
    @SerializedName("time_diff") var timeDiff: Long? = null,
    @SerializedName("boom_ranges") var boomRanges: List<BoomRange>? = null
) {
    data class BoomRange(
        @SerializedName("start") var start: Long? = null,
        @SerializedName("end") var end: Long? = null
    )
}
