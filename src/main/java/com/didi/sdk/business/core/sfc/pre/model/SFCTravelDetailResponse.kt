package com.didi.sdk.business.core.sfc.pre.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of dGetTravelDetail and dInviteDetail. */
class SFCTravelDetailResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: SFCTravelBeforeDetailInfo? = null
}
