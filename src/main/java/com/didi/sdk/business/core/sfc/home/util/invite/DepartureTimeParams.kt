package com.didi.sdk.business.core.sfc.home.util.invite

/** The departure time a driver picked for an invite, with the seats and vehicle it is made with. */
data class DepartureTimeParams(
    val cityId: String?,
    val productId: String?,
    val departureTime: Long,
    val seatCount: Int?,
    val gvid: String?,
    val sceneId: String?,
    val orderType: Int?
)
