/*
 * Fetches the destination city list with a single suspend call. It reads the current city id and
 * coordinates from ConfigCenter, builds a request against the host from ApiConfig, and hands the
 * request and the caller's callback to NetEngine.
 */
package com.didi.sdk.business.core.sfc.selectcity.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.sfc.selectcity.model.SFCDestCityResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SFCSelectCityBiz {

    suspend fun getDestCity(callback: NetRequestCallback<SFCDestCityResponse>) {
        // The request is built and dispatched on the main dispatcher, so callers may launch this
        // from any coroutine context.
        withContext(Dispatchers.Main) {
            val request = NetRequest.Builder()
                .api("dGetDestCity")
                .url(ApiConfig.getInstance().getHost())
                .param("city_id", ConfigCenter.getInstance().getCityId())
                .param("lat", ConfigCenter.getInstance().getLat())
                .param("lng", ConfigCenter.getInstance().getLng())
                .build()
            NetEngine.getInstance().execute(request, callback)
        }
    }
}
