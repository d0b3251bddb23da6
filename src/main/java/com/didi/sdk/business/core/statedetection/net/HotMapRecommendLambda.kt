/*
 * Turns the callback-based heat map recommendation request into a suspending call. invoke builds
 * the request from the latitude, longitude and city id held by ConfigCenter, hands it to
 * NetEngine, and then suspends until one of the two callbacks resumes the coroutine. Success
 * requires a non-null response whose errno is 0; every other outcome reaches the caller as a
 * thrown Exception.
 */
package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 获取热力图推荐数据
 */
internal object HotMapRecommendLambda {

    /**
     * Returns the parsed response on success and throws on failure, so callers need try/catch or a
     * coroutine exception handler.
     */
    suspend operator fun CoroutineScope.invoke(): StateDetectHotMapRecommendResponse {
        return suspendCancellableCoroutine<StateDetectHotMapRecommendResponse> {
            val request = NetRequest.Builder()
                    .path("dHeatMapRecommend")
                    .param("detection_type", 1)
                    .param("lat", ConfigCenter.get().lat)
                    .param("lng", ConfigCenter.get().lng)
                    .param("city_id", ConfigCenter.get().cityId())
                    .commonParams(ApiConfig.get().commonParams())
                    .build()

            NetEngine.get().request(request, object : NetRequestCallback<StateDetectHotMapRecommendResponse> {
                override fun onReceiveResponse(id: String?, result: StateDetectHotMapRecommendResponse?) {
                    // A null result or any nonzero errno, such as 1, counts as failure; the
                    // message is errmsg, or null when result itself is null.
                    if (result != null && result.errno == 0) {
                        it.resume(result)
                    } else {
                        it.resumeWithException(Exception(result?.errmsg))
                    }
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    it.resumeWithException(Exception(response?.errmsg))
                }
            })
        }
    }
}
