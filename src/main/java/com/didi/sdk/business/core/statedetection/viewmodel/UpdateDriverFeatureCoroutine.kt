/*
 * Sends a list of driver feature key/value pairs to the server through StateDetectNet, with the
 * outcome delivered to the given callback rather than returned. The companion factory turns
 * detection-result driver features into that request form, and a null list becomes an empty one.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.didi.sdk.business.core.statedetection.data.StateDetectDriverFeature
import com.didi.sdk.business.core.statedetection.net.StateDetectNet
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * The feature list is already converted to the request form when an instance is built.
 */
internal class UpdateDriverFeatureCoroutine(private val updateFeature: List<StateDetectDriverFeature.Feature.FeatureValue>,
                                           private val callback: NetRequestCallback<BaseNetResponse>) {

    suspend operator fun invoke() {
        StateDetectNet().updateDriverFeature(updateFeature, callback)
    }

    /**
     * Same work as invoke(), so both call styles stay interchangeable.
     */
    suspend fun request() = invoke()

    companion object {
        /** The coroutine for the driver features of a detection result (key and value each). */
        operator fun invoke(
            features: MutableList<StateDetectBean.WeakInfo.DriverFeature>?,
            callback: NetRequestCallback<BaseNetResponse>
        ) = UpdateDriverFeatureCoroutine(
            features.orEmpty().map { StateDetectDriverFeature.Feature.FeatureValue(it.key, it.value) },
            callback
        )
    }
}
