package com.didi.sdk.business.core.sfc.pre.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Answer of dChangeRoutePlanning: the route as planned after the change. */
class SFCChangeRouteResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: SFCRouteDialogModel? = null
}
