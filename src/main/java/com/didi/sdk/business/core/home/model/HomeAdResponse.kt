package com.didi.sdk.business.core.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The home popup answer (dIndexPopup/index). */
class HomeAdResponse : BaseNetResponse() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("home_banner")
        var homeBanner: java.util.ArrayList<HomeBannerResponse.Banner>? = null
    }
}
