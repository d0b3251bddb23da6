/*
 * Sends one dCheckTravelStatus request built from the common parameters plus the given travel id,
 * with the reply handled by a callback typed for CheckTravelStatusResponse.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.core.sfc.home.model.CheckTravelStatusResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.Request

/**
 * 检查行程状态
 */
class CheckTravelStatusCoroutine(
    private val travelId: String,
    private val callback: NetRequestCallback<CheckTravelStatusResponse>
) {
    fun execute(): Any? {
        val request = Request.Builder()
            .method("dCheckTravelStatus")
            .params(ApiConfig.getInstance().commonParams())
            .put("travel_id", travelId)
            .build()
        // Each execute call builds and sends a fresh request, and returns the engine's result as
        // is.
        return NetEngine.getInstance().request(request, callback)
    }
}
