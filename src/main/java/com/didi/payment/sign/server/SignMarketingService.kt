/*
 * Declares the RPC interface for fetching sign marketing data. RpcBuilder generates its
 * implementation, and the response body comes back to the callback as a String on the main thread.
 */
package com.didi.payment.sign.server

import com.didichuxing.foundation.gson.GsonResponseParser
import com.didichuxing.foundation.codec.StringResponseParser
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.CallbackThread
import com.didichuxing.foundation.rpc.annotation.ParamMap
import com.didichuxing.foundation.rpc.annotation.ResponseConverter
import com.didichuxing.foundation.rpc.annotation.ResultType
import com.didichuxing.foundation.rpc.annotation.RpcPath
import com.didichuxing.foundation.rpc.annotation.ThreadType

interface SignMarketingService : RpcService {

    /**
     * Both callers send requests through this one path and choose the kind of request by the
     * "event" value in the params map; the callback gets raw JSON for the caller to parse.
     */
    @RpcPath("/freepay/info")
    @ResponseConverter(StringResponseParser::class)
    @ResultType(GsonResponseParser::class)
    fun getSignMarketingData(
        @ParamMap("") params: Map<String, Any?>?,
        @CallbackThread(ThreadType.MAIN) callback: RpcService.Callback<String>
    )
}
