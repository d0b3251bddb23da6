package com.didi.sdk.business.core.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The dInfo/index answer; its data is handed on as the backend sent it. */
class HomeDInfoResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: Map<String, Any?>? = null
}
