package com.didi.sdk.business.core.dispatch

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.core.dispatch.model.DispatchDetailResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.core.NetRequestType

/**
 * Dispatch task requests. A response counts as success only with errno 0; anything else reaches
 * onFail with the response (or error) as is.
 */
object DispatchRepository {

    interface Callback {
        fun onSuccess(result: Any?)
        fun onFail(result: Any?)
    }

    fun getDispatchDetail(dispatchId: String?, callback: Callback) {
        val request = NetRequest.Builder()
            .baseUrl(ApiConfig.getInstance().getBaseUrl())
            .path("dGetDispatchDetail")
            .param("dispatch_id", dispatchId)
            .build()
        NetEngine.getInstance().send(request, object : ResponseCallback<DispatchDetailResponse>(callback) {})
    }

    fun endDispatch(dispatchId: String?, callback: Callback) {
        val request = NetRequest.Builder()
            .baseUrl(ApiConfig.getInstance().getBaseUrl())
            .path("dEndDispatch")
            .method(NetRequestType.POST)
            .param("dispatch_id", dispatchId)
            .build()
        NetEngine.getInstance().send(request, object : ResponseCallback<BaseNetResponse>(callback) {})
    }

    /** Subclassed at each call so the network layer can read the answer type. */
    private abstract class ResponseCallback<T : BaseNetResponse>(private val callback: Callback) : NetRequestCallback<T> {
        override fun onReceiveResponse(tag: String?, response: T?) {
            if (response != null && response.errno == 0) {
                callback.onSuccess(response)
            } else {
                callback.onFail(response)
            }
        }

        override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
            callback.onFail(error)
        }
    }
}
