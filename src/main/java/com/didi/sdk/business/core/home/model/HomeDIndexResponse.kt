package com.didi.sdk.business.core.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The home index answer (dIndex/index): the page blocks of the home list. */
class HomeDIndexResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: HomePageInfo? = null
}
