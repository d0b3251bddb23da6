package com.didi.sdk.business.core.sfc.api.model

/** Where an invite with a departure time is made: the city, product, scene and order type sent with it. */
data class SfcInviteParam(
    val cityId: String? = null,
    val productId: String? = null,
    val sceneId: String? = null,
    val orderType: Int? = null
)
