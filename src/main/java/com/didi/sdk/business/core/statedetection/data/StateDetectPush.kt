package com.didi.sdk.business.core.statedetection.data

import com.google.gson.annotations.SerializedName

/**
 * The detection result push: features and weak blocks come as JSON text of their own.
 */
data class StateDetectPush(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("code") val code: Int? = null,
    @SerializedName("features") val featuresJson: String? = null,
    @SerializedName("detect_time") val detectTime: Long? = null,
    @SerializedName("driver_id") val driverId: String? = null,
    @SerializedName("weak_infos") val weakInfosJson: String? = null,
    @SerializedName("extra") val extra: String? = null
)
