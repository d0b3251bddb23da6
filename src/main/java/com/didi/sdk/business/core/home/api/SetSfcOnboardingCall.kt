/*
 * Each invoke builds a fixed onboarding request with the shared common parameters and hands it to
 * NetEngine along with the stored callback.
 */
package com.didi.sdk.business.core.home.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback

class SetSfcOnboardingCall(callback: NetRequestCallback<BaseNetResponse>) {
    private val callback: NetRequestCallback<BaseNetResponse>

    operator fun invoke(): Any {
        val request = NetRequest.Builder()
            .setMethod("d" + "Onboarding")
            .setCommonParams(ApiConfig.getInstance().getCommonParams())
            .addParam("remark", "ralterix" + "_" + "sfc" + "_onboarding")
            .build()
        // The return value is whatever NetEngine.send gives back. The response itself arrives
        // through the callback.
        return NetEngine.getInstance().send(request, callback)
    }

    init {
        this.callback = callback
    }
}
