package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.statedetection.data.StateDetectDriverFeature
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The state detection requests. The suspending ones resume with the answer only when errno is 0;
 * a failed or refused request resumes with an exception carrying errmsg.
 */
class StateDetectNet {

    /**
     * Asks the server to run a detection; the result arrives later as a push, or, for the callers
     * that ask for the answer type StateDetectResult, in the answer's items.
     */
    fun <T : BaseNetResponse> checkDriverStatus(callback: NetRequestCallback<T>?) {
        val request = NetRequest.Builder()
            .baseUrl(ApiConfig.getInstance().getBaseUrl())
            .path("dCheckDriverStatus")
            .param("lat", ConfigCenter.getInstance().lat)
            .param("lng", ConfigCenter.getInstance().lng)
            .param("city_id", ConfigCenter.getInstance().cityId)
            .build()
        NetEngine.getInstance().send(request, callback)
    }

    suspend fun requestCyborgOrder(): StateDetectSelectorOrderListResponse {
        val request = NetRequest.Builder()
            .baseUrl(ApiConfig.getInstance().getCyborgHost())
            .path("dGetCyborgOrderList/index")
            .method(NetRequestType.POST)
            .param("detection_type", 1)
            .param("order_type", 0)
            .param("scene_type", 1)
            .param("filter_type", 2)
            .param("loop_type", 1)
            .param("city_id", ConfigCenter.getInstance().cityId)
            .param("is_auto", 0)
            .param("online_status", 1)
            .param("is_need_block", 1)
            .param("origin_id", 15)
            .param("view_type", 1)
            .param("page_size", 6)
            .param("sort_type", 0)
            .param("session_id", System.currentTimeMillis())
            .param("lat", ConfigCenter.getInstance().lat)
            .param("lng", ConfigCenter.getInstance().lng)
            .build()
        return await(request, object : Resumer<StateDetectSelectorOrderListResponse>() {})
    }

    suspend fun requestHotMapRecommend(): StateDetectHotMapRecommendResponse {
        val request = NetRequest.Builder()
            .baseUrl(ApiConfig.getInstance().getBaseUrl())
            .path("dHeatMapRecommend")
            .param("detection_type", 1)
            .param("lat", ConfigCenter.getInstance().lat)
            .param("lng", ConfigCenter.getInstance().lng)
            .param("city_id", ConfigCenter.getInstance().cityId)
            .commonParams(ApiConfig.getInstance().commonParams())
            .build()
        return await(request, object : Resumer<StateDetectHotMapRecommendResponse>() {})
    }

    /**
     * Sends the changed feature values as a JSON list; the outcome goes to the callback.
     */
    fun updateDriverFeature(
        updateFeature: List<StateDetectDriverFeature.Feature.FeatureValue>,
        callback: NetRequestCallback<BaseNetResponse>
    ) {
        val request = NetRequest.Builder()
            .baseUrl(ApiConfig.getInstance().getBaseUrl())
            .path("dUpdateDriverFeature/index")
            .type(NetRequestType.POST_JSON)
            .param("city_id", ConfigCenter.getInstance().cityId)
            .param("lat", ConfigCenter.getInstance().lat)
            .param("lng", ConfigCenter.getInstance().lng)
            .param("update_features", Gson().toJson(updateFeature))
            .build()
        NetEngine.getInstance().send(request, callback)
    }

    /** Hands the answer to a waiting coroutine; subclassed so NetEngine sees the answer type. */
    private abstract class Resumer<T : BaseNetResponse> : NetRequestCallback<T> {
        var onDone: ((Result<T>) -> Unit)? = null

        override fun onReceiveResponse(tag: String?, response: T?) {
            if (response != null && response.errno == 0) {
                onDone?.invoke(Result.success(response))
            } else {
                onDone?.invoke(Result.failure(Exception(response?.errmsg)))
            }
        }

        override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
            onDone?.invoke(Result.failure(Exception(error?.errmsg)))
        }
    }

    private suspend fun <T : BaseNetResponse> await(request: NetRequest, resumer: Resumer<T>): T =
        suspendCancellableCoroutine { continuation ->
            resumer.onDone = { result ->
                if (continuation.isActive) {
                    result.fold({ continuation.resume(it) }, { continuation.resumeWithException(it) })
                }
            }
            NetEngine.getInstance().send(request, resumer)
        }
}
