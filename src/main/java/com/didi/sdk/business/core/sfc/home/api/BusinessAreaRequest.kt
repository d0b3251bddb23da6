/*
 * Sends a dBusinessArea call to the sfc URL with the current city id plus the caller's params, and
 * hands it to NetEngine together with the callback typed for SFCBusinessAreaResponse.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback

class BusinessAreaRequest(private val params: Map<String, Any>, private val callback: NetRequestCallback<SFCBusinessAreaResponse>) {

    /**
     * The URL and city id are read from their singletons on each invoke, not when the object is
     * built, so each call uses the values current at that moment.
     */
    operator fun invoke(): Any? {
        val request = NetRequest.Builder()
            .method("dBusinessArea")
            .url(ApiConfig.getInstance().sfcUrl)
            .param("city_id", ConfigCenter.getInstance().cityId)
            .params(params)
            .build()

        return NetEngine.getInstance().request(request, callback)
    }
}
