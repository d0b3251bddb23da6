/*
 * Builds one request for the index acts method against the base URL and hands it, with the
 * caller's callback, to NetEngine. The request carries the city id and coordinates read from
 * ConfigCenter, the current time and a fixed resource name. Whatever send returns is returned
 * unchanged.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback

fun getSfcIndexActsCoroutine(
        callback: NetRequestCallback<SFCActResponse>
): Any? {
        // send_time is read once per call in epoch milliseconds, so each request carries a fresh
        // value.
        val request = NetRequest.Builder()
                .method("dGetSfcIndexActs")
                .url(ApiConfig.getInstance().baseUrl)
                .param("city_id", ConfigCenter.getInstance().cityId)
                .param("lat", ConfigCenter.getInstance().lat)
                .param("lng", ConfigCenter.getInstance().lng)
                .param("send_time", System.currentTimeMillis())
                .param("resource_name", "d_swan_banner_sfc")
                .build()

        return NetEngine.getInstance().send(request, callback)
}
