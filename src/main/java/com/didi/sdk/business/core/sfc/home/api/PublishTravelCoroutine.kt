/*
 * Publishes a travel through the dPublishTravel method, combining the common parameters, the
 * current city id and coordinates from the config center, and the caller's own parameters.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.sfc.home.model.SFCPublishTravelResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.Request

class PublishTravelCoroutine(
    private val params: Map<String, Any?>, // 参数列表
    private val callback: NetRequestCallback<SFCPublishTravelResponse>
) {
    fun execute(): Any? {
        // City, lat and lng are read from the config center each time execute runs, not at
        // construction, and the caller's params are put after them.
        val request = Request.Builder()
            .method("dPublishTravel")
            .params(ApiConfig.getInstance().commonParams())
            .put("city_id", ConfigCenter.getInstance().cityId)
            .put("lat", ConfigCenter.getInstance().lat)
            .put("lng", ConfigCenter.getInstance().lng)
            .putAll(params)
            .build()
        return NetEngine.getInstance().request(request, callback)
    }
}
