/*
 * Sends one dCheckStriveOrder request built from the shared order parameters plus the given order
 * id, and hands it with the caller's callback to the shared network engine.
 */
package com.didi.sdk.business.core.sfc.home.api

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetEngine
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.Request

/**
 * 判断是否能抢单
 */
class CheckStriveOrderCoroutine(
    private val oid: String,
    private val callback: NetRequestCallback<BaseNetResponse>
) {
    fun execute(): Any? {
        val request = Request.Builder()
            .method("dCheckStriveOrder")
            .params(ApiConfig.getInstance().orderParams())
            .put("oid", oid)
            .build()
        // The engine's return value is passed back to the caller unchanged.
        return NetEngine.getInstance().request(request, callback)
    }
}
