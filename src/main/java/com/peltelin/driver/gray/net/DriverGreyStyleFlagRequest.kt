/*
 * Asks the server whether the grey display style should be applied, and reports the answer through
 * the given callback. The request goes to the configured API host on a worker thread. Exactly one
 * callback method is invoked per response or error.
 */
package com.peltelin.driver.gray.net

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.widgets.graystyle.net.GreyStyleFlagRequest
import com.didichuxing.foundation.rpc.annotation.ThreadType

class DriverGreyStyleFlagRequest() : GreyStyleFlagRequest {

    override fun request(callback: GreyStyleFlagRequest.Callback) {
        val host = ApiConfig.getInstance().host
        val request = NetRequest.Builder()
            .host(host)
            .method("getIndexGrayStyle")
            .threadType(ThreadType.WORKER)
            .build()
        NetEngine.getInstance()
            .sendRequest(request, object : NetRequestCallback<GrayStyleResponse> {
                override fun onReceiveResponse(id: String?, result: GrayStyleResponse?) {
                    val data = result?.data
                    // A null result or null data counts as not enabled, so only a present and
                    // enabled flag turns grey on.
                    val gray = result != null && data != null && data.isGreyStyleEnabled
                    if (gray) {
                        callback.onNeedApplyGreyStyle()
                    } else {
                        callback.onNotNeedApplyGreyStyle()
                    }
                }

                // Network failures fall back to the normal style instead of leaving the caller
                // without an answer.
                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    callback.onNotNeedApplyGreyStyle()
                }
            })
    }
}
