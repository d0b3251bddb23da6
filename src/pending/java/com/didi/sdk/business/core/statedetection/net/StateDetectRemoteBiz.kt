/*
 * Sends the driver state-detection requests to the backend. The status check runs on a ThreadUtils
 * background task and reports through the caller's callback. The other three calls suspend and run
 * on Dispatchers.IO. requestCyborgOrder wraps the callback-based NetEngine.send in a suspending
 * call that returns the response or throws. Location and city are read from ConfigCenter each time
 * a request is built.
 */
package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.core.assistantwindow.api.AssistantWindowApi
import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecorderApi
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.ThreadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class StateDetectRemoteBiz {

    /**
     * Returns at once. The request is built and sent later on the ThreadUtils executor, so window
     * state and location are read then, not at call time.
     */
    fun doOrderListeningStateCheckRequest(callback: NetRequestCallback<BaseNetResponse>?) {
        ThreadUtils.instance.execute { checkDriverStatus(callback) }
    }

    private fun checkDriverStatus(callback: NetRequestCallback<BaseNetResponse>?) {

        val request = NetRequest.Builder()
                .baseUrl(ApiConfig.instance.host)
                .path("dCheckDriverStatus")
                .param("message_notice_status", if (AssistantWindowApi.instance.isShowing()) 1 else 0)
                .param("lat", ConfigCenter.instance.lat)
                .param("lng", ConfigCenter.instance.lng)
                .param("city_id", ConfigCenter.instance.cityId)

        NetEngine.getInstance().send(request.build(), callback)
    }


    /**
     * Runs hotMapRecommendLambda on Dispatchers.IO and returns its result to the caller's context.
     */
    suspend fun  requestHotMapRecommend(): StateDetectHotMapRecommendResponse = withContext(Dispatchers.IO) {
        return@withContext hotMapRecommendLambda()
    }

    suspend fun requestCyborgOrder(): StateDetectSelectorOrderListResponse = withContext(Dispatchers.IO) {
        val request = NetRequest.Builder()
            .baseUrl(ApiConfig.instance.cyborgHost)
            .path("dGetCyborgOrderList/index")
            .method(NetRequestType.POST)
            .param("detection_type", 1)
            .param("order_type", 0)
            .param("scene_type", 1)
            .param("filter_type", 2)
            .param("mic_status", if (AudioRecorderApi.instance.isMicOn()) 1 else 0)
            .param("loop_type", 1)
            .param("city_id", ConfigCenter.instance.cityId)
            .param("is_auto", 0)
            .param("online_status", 1)
            .param("is_need_block", 1)
            .param("origin_id", 15)
            .param("view_type", 1)
            .param("page_size", 6)
            .param("sort_type", 0)
            .param("session_id", System.currentTimeMillis())
            .param("lat", ConfigCenter.instance.lat)
            .param("lng", ConfigCenter.instance.lng)
        // Suspends until NetEngine invokes one of the two callback methods. Each branch resumes
        // the continuation exactly once, with either a value or an exception.
        val finalData = suspendCancellableCoroutine <StateDetectSelectorOrderListResponse>  {continuation ->
            NetEngine.getInstance().send(request.build(), object : NetRequestCallback<StateDetectSelectorOrderListResponse> {
                override fun onReceiveResponse(id: String?, response: StateDetectSelectorOrderListResponse?) {
                    // A null response or any nonzero errno, such as errno 1, becomes an exception
                    // carrying errmsg, so callers only ever receive bodies with errno 0.
                    if (response != null && response.errno == 0) {
                        continuation.resume(response)
                    } else {
                        continuation.resumeWithException(Exception(response?.errmsg))
                    }
                }

                // Errors from onReceiveError are also thrown to the awaiting caller rather than
                // returned.
                override fun onReceiveError(id: String?, response: BaseNetResponse) {
                    continuation.resumeWithException(Exception(response.errmsg))
                }
            })
        }
        return@withContext finalData
    }

    /**
     * Returns Unit. updateFeature and callback are passed unchanged to updateDriverFeatureLambda,
     * which runs on Dispatchers.IO.
     */
    suspend fun requestUpdateDriverFeature(updateFeature: List<StateDetectBean.WeakInfo.DriverFeature>?, callback: NetRequestCallback<BaseNetResponse>?) {
        withContext(Dispatchers.IO){
            updateDriverFeatureLambda(updateFeature, callback)
        }
    }
}
