/*
 * Builds one order list request against the order list URL and passes it, with the caller's
 * callback, to NetEngine, returning send's result. City id and coordinates from ConfigCenter are
 * always set, and the caller's map is added on top.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback

fun getSfcOrderListCoroutine(
        params: Map<String, Any?>,
        callback: NetRequestCallback<SFCOrderResponse>
): Any? {
    // If params repeats city_id, lat or lng, which value is kept is decided by NetRequest.Builder.
    val request = NetRequest.Builder()
            .method("dGetSfcOrderList")
            .url(ApiConfig.getInstance().orderListUrl)
            .param("city_id", ConfigCenter.getInstance().cityId)
            .param("lat", ConfigCenter.getInstance().lat)
            .param("lng", ConfigCenter.getInstance().lng)
            .params(params)
            .build()

    return NetEngine.getInstance().send(request, callback)
}
