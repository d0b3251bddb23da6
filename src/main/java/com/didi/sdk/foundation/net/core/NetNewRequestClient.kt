package com.didi.sdk.foundation.net.core

import android.content.Context
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient

/**
 * The new request client: one handler per request type builds the okhttp request and sends it
 * (asynchronously through the callback). The returned handle is the built request's call.
 */
class NetNewRequestClient @JvmOverloads constructor(
    val context: Context?,
    val client: OkHttpClient = HttpRpcClient.okHttpClient()
) {
    private val handlers: Map<NetRequestType, NetNewRequestHandler> = mapOf(
        NetRequestType.GET to GetNewRequestHandler(),
        NetRequestType.SIMPLE_GET to SimpleGetRequestHandler(),
        NetRequestType.POST to PostNewRequestHandler(),
        NetRequestType.POST_FILE to PostNewFileRequestHandler()
    )

    fun request(
        type: NetRequestType?,
        url: String,
        headers: Map<String, Any?>?,
        params: Map<String, Any?>?,
        callback: Callback?
    ): Any? {
        val handler = handlers[type ?: NetRequestType.getDefault()] ?: return null
        return handler.buildRequest(client, url, headers, params, callback)
    }

    /** Cancels the calls of a request by the handle [request] returned. */
    fun cancel(handle: Any?) {
        if (handle is Call) {
            handle.cancel()
            return
        }
        if (handle is okhttp3.Request) {
            client.dispatcher().queuedCalls().filter { it.request() === handle }.forEach { it.cancel() }
            client.dispatcher().runningCalls().filter { it.request() === handle }.forEach { it.cancel() }
        }
    }
}
