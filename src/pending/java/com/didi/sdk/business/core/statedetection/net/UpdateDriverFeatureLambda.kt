/*
 * Reports a list of driver features to dUpdateDriverFeature/index as a POST_JSON request, adding
 * the ticket, city, coordinates and app identity read from the global config singletons. The
 * features and the callback are fixed at construction; invoke only builds and sends the request,
 * so the server's answer goes to that callback, not to the suspending caller.
 */
package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.LocationServiceHost
import com.didi.sdk.business.core.statedetection.data.DriverFeatures
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

/**
 *  上报司机特征
 */
internal class UpdateDriverFeatureLambda(private val updateFeature: List<DriverFeatures.Feature.FeatureValue>?,
                                         private val callback: NetRequestCallback<BaseNetResponse>) {

    /**
     * Hands back whatever NetEngine.request returns, without waiting for the response.
     */
    suspend operator fun CoroutineScope.invoke(): Any? {

        try {
            val value = updateFeature?.get(0)?.value
        } catch (ignored: Throwable) {
        }

        // The whole feature list is sent as one Gson-serialized string parameter; a null list
        // becomes the JSON text null.
        val request: NetRequest = NetRequest.Builder()
                .host(ApiConfig.get().baseUrl())
                .path("dUpdateDriverFeature/index")
                .type(NetRequestType.POST_JSON)
                .param("ticket", LocationServiceHost.get().ticket())
                .param("city_id", ConfigCenter.get().cityId())
                .param("lat", ConfigCenter.get().lat)
                .param("lng", ConfigCenter.get().lng)
                .param("access_key_id", AppInfo.get().accessKeyId())
                .param("appversion", AppInfo.get().appVersion())
                .param("update_features", Gson().toJson(updateFeature))
                .build()
        return NetEngine.get().request(request, callback)
    }
}
