package com.didi.sdk.business.core.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The listening assistant answer (dGetActivityInfo) and the feature buttons it toggles. */
class HomeListenAssistant : BaseNetResponse() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("buttons")
        var buttons: List<ButtonStatusInfo>? = null
    }

    data class ButtonStatusInfo(
        @SerializedName("feature") var feature: String? = null,
        @SerializedName("status") var status: Int = 0
    )
}
