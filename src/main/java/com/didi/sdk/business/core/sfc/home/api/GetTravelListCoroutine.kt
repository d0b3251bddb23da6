/*
 * Requests the user's travel list through the dGetTravelList method, sending only the common
 * parameters and passing a callback typed for SFCTravelResponse to the shared network engine.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.Request

/**
 * 获取用户顺风车列表
 */
class GetTravelListCoroutine(
    private val callback: NetRequestCallback<SFCTravelResponse>
) {
    fun execute(): Any? {
        val request = Request.Builder()
            .method("dGetTravelList")
            .params(ApiConfig.getInstance().commonParams())
            .build()
        // The engine's return value is passed back unchanged.
        return NetEngine.getInstance().request(request, callback)
    }
}
