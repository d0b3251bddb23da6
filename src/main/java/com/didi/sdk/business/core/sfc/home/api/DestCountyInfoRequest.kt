/*
 * Asks the sfc URL's dGetDestCountyInfo method about a target city, sending that city's id
 * alongside the current city id, latitude and longitude taken from ConfigCenter.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.sfc.home.model.SFCDestCountyResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * There is no caller-supplied params map: the request fields are the ones set in invoke, and the
 * reply reaches the callback as an SFCDestCountyResponse.
 */
class DestCountyInfoRequest(
    private val targetCityId: Int,
    private val callback: NetRequestCallback<SFCDestCountyResponse>
) {

    operator fun invoke(): Any? {
        val request = NetRequest.Builder()
            .method("dGetDestCountyInfo")
            .url(ApiConfig.getInstance().sfcUrl)
            .param("target_city_id", targetCityId)
            .param("city_id", ConfigCenter.getInstance().cityId)
            .param("lat", ConfigCenter.getInstance().lat)
            .param("lng", ConfigCenter.getInstance().lng)
            .build()

        return NetEngine.getInstance().request(request, callback)
    }
}
