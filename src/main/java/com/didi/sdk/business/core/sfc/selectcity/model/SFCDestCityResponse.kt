package com.didi.sdk.business.core.sfc.selectcity.model

import com.didi.sdk.business.core.sfc.home.model.Address
import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** The destination cities (dGetDestCity): those around the driver's city, and all the others. */
class SFCDestCityResponse : BaseNetResponse() {

    @SerializedName("data")
    var data: Data? = null

    data class Data(
        @SerializedName("around_city") var aroundCity: CityItem? = null,
        @SerializedName("city_list") var cityList: List<Address>? = null
    )

    /** A titled group of cities. */
    data class CityItem(
        @SerializedName("city_name") var cityName: String? = null,
        @SerializedName("address_list") var addressList: List<Address>? = null
    )
}
