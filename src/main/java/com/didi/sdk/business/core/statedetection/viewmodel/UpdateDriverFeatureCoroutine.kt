package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.core.statedetection.data.StateDetectDriverFeature
import com.didi.sdk.business.core.statedetection.net.StateDetectNet
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * Sends the given feature values to the server.
 */
internal class UpdateDriverFeatureCoroutine(private val updateFeature: List<StateDetectDriverFeature.Feature.FeatureValue>,
                                           private val callback: NetRequestCallback<BaseNetResponse>) {

    /**
     * The outcome arrives through callback, not through this function's return.
     */
    suspend operator fun invoke() {
        StateDetectNet().updateDriverFeature(updateFeature, callback)
    }

}
