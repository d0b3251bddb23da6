package com.didi.sdk.business.core.sfc.home.model

import com.google.gson.annotations.SerializedName

/** A place the hitch pages offer to pick: a city, county or business area. */
data class Address(
    @SerializedName("name") var name: String? = null,
    @SerializedName("city_id") var cityId: Int = 0,
    @SerializedName("lat") var lat: Double = 0.0,
    @SerializedName("lng") var lng: Double = 0.0
) : java.io.Serializable {
    /** The name of a city pick, as the order list's filters show it. */
    val cityName: String? get() = name
}
