package com.didi.sdk.business.core.statedetection.data

import com.google.gson.annotations.SerializedName

/**
 * Feature values the driver changes from a weak block, sent with dUpdateDriverFeature.
 */
class StateDetectDriverFeature {
    class Feature {
        data class FeatureValue(
            @SerializedName("key") val key: String? = null,
            @SerializedName("value") val value: String? = null
        )
    }
}
