/*
 * Sends a dBusinessOrderList call with the current city id and the caller's params, and passes it
 * to NetEngine with the SFCOrderResponse callback; unlike the other calls here, it goes to the
 * order URL rather than the sfc URL.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback

class BusinessOrderListRequest(private val params: Map<String, Any>, private val callback: NetRequestCallback<SFCOrderResponse>) {

    operator fun invoke(): Any? {
        val request = NetRequest.Builder()
            .method("dBusinessOrderList")
            .url(ApiConfig.getInstance().orderUrl)
            .param("city_id", ConfigCenter.getInstance().cityId)
            .params(params)
            .build()

        // Each invoke builds and sends a fresh request, and returns whatever NetEngine's request
        // gives back, unchanged.
        return NetEngine.getInstance().request(request, callback)
    }
}
