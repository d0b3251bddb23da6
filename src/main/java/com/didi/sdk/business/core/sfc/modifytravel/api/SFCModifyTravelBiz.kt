/*
 * Builds the "dUpdateTravel" request on the main dispatcher, combining the current city and
 * coordinates from ConfigCenter with caller-supplied parameters, and hands it to NetEngine; the
 * outcome reaches the caller only through the supplied callback.
 */
package com.didi.sdk.business.core.sfc.modifytravel.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.sfc.modifytravel.model.SFCModifyTravelResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SFCModifyTravelBiz {

    suspend fun updateTravel(params: Map<String, Any?>, callback: NetRequestCallback<SFCModifyTravelResponse>) {
        // Building and sending both run on the main dispatcher, so callers may invoke this from
        // any coroutine context.
        withContext(Dispatchers.Main) {

            val request = NetRequest
                    .Builder()
                    .method("dUpdateTravel")
                    .host(ApiConfig.getInstance().host)
                    .param("city_id", ConfigCenter.getInstance().cityId)
                    .param("lat", ConfigCenter.getInstance().lat)
                    .param("lng", ConfigCenter.getInstance().lng)
                    .params(params)
                    .build()

            NetEngine.getInstance().send(request, callback)
        }
    }
}
