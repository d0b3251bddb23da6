package com.didi.sdk.business.core.sfc.api.model

import com.google.gson.annotations.SerializedName

/** What a driver confirms before a travel is published: the car it is made in and the seats offered. */
data class ConfirmInfo(
    @SerializedName("title") var title: String? = null,
    @SerializedName("seat_info") var seatInfo: SeatInfo? = null,
    @SerializedName("car_list") var carList: List<CarItem>? = null
) {
    data class SeatInfo(
        @SerializedName("title") var title: String? = null,
        @SerializedName("max_seat_count") var maxSeatCount: Int? = null
    )

    data class CarItem(
        @SerializedName("id") var id: String? = null,
        @SerializedName("name") var name: String? = null
    )
}
