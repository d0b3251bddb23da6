/*
 * Turns the network result into a three-argument block, after hiding the shared loading indicator
 * on success and on error alike. The block gets a success flag, the travel status and the server
 * message.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.LoadingHelper
import com.didi.sdk.business.core.sfc.home.model.CheckTravelStatusResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

class CheckTravelStatusCallback(private val block: (Boolean, Int?, String?) -> Unit) : NetRequestCallback<CheckTravelStatusResponse> {
    override fun onReceiveResponse(id: String?, result: CheckTravelStatusResponse?) {
        LoadingHelper.getInstance().hideLoading()
        // Success needs a non-null result with errno 0. A result with errno 1 gives false, but its
        // status and errmsg are still passed on.
        val success = null != result && 0 == result.errno
        val status = if(null==result) null else result.data?.status
        block(success, status, result?.errmsg)
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        LoadingHelper.getInstance().hideLoading()
        block(false, null, response?.errmsg)
    }
}
