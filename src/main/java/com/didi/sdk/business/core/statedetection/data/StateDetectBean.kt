package com.didi.sdk.business.core.statedetection.data

import com.google.gson.annotations.SerializedName

/**
 * Result of one state detection, as the detection push delivers it (see StateDetectPush).
 */
data class StateDetectBean(
    val status: Int? = null,
    val title: String? = null,
    val code: Int? = null,
    val features: List<Feature>? = null,
    val detectTime: Long? = null,
    val driverId: String? = null,
    val weakInfos: List<WeakInfo>? = null,
    val extra: String? = null
) {

    /** One detected feature of the driver (key / value as the server names them). */
    data class Feature(
        @SerializedName("key") val key: String? = null,
        @SerializedName("value") val value: String? = null
    )

    /** A weak block: a hint the driver may act on, with the features it can update. */
    data class WeakInfo(
        @SerializedName("type") val type: Int = 0,
        @SerializedName("title") val title: String? = null,
        @SerializedName("content") val content: String? = null,
        @SerializedName("button") val button: Button? = null,
        @SerializedName("driver_features") val driverFeatures: List<DriverFeature>? = null
    ) {
        data class DriverFeature(
            @SerializedName("key") val key: String? = null,
            @SerializedName("value") val value: String? = null
        )
    }

    /**
     * A strong block: something that stops the driver from getting orders (account forbidden or
     * unregistered, location off, no network).
     */
    data class StrongInfo(
        @SerializedName("code") val code: Int? = null,
        @SerializedName("type") val type: Int = 0,
        @SerializedName("title") val title: String? = null,
        @SerializedName("content") val content: String? = null,
        @SerializedName("button") val button: Button? = null
    )

    data class Button(
        @SerializedName("text") val text: String? = null,
        @SerializedName("url") val url: String? = null
    )
}
