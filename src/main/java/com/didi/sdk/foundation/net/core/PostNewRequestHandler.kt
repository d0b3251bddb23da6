/*
 * Builds a form-encoded POST for OkHttp and starts it immediately, either queued with the caller's
 * callback or run blocking on a Schedulers task. buildRequest copies the headers and wraps params
 * in a body that JsonFormSerializer writes only when OkHttp asks for it. It returns the built
 * Request while the call proceeds on its own. Unlike the multipart handler, params go only into
 * the body and not into the URL.
 */
package com.didi.sdk.foundation.net.core

import com.didi.sdk.foundation.net.util.NetMemoryOptControlApollo
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.io.Streams
import com.didichuxing.foundation.net.rpc.http.JsonFormSerializer
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.Util
import okio.BufferedSink

internal class PostNewRequestHandler() : NetNewRequestHandler {
    val jsonFormSerializer = JsonFormSerializer()

    override fun buildRequest(
        client: OkHttpClient,
        url: String,
        headers: Map<String, Any?>?,
        params: Map<String, Any?>?,
        callback: Callback?
    ): Request {
        val builder = okhttp3.Request.Builder()
        // Headers are added rather than set, so repeated names are kept, and values are turned
        // into text by the template.
        headers?.forEach { (k, v) ->
            builder.addHeader(k, "$v")
        }
        val requestBody = createFormBody(params?: hashMapOf<String, Any?>())
        builder.post(requestBody)
        val request = builder.url(url).build()
        // 无回调或异步调度失败时，改为同步执行
        if (callback == null || Schedulers.submit { enqueueAsync(client, request, callback) } == null) {
            // This is the fallback when there is no callback or when scheduling the enqueue
            // returned null, and the response is discarded.
            Schedulers.submit { executeSync(client, request) }
        }
        return request
    }

    private fun enqueueAsync(client: OkHttpClient, request: Request, callback: Callback) {
        client.newCall(request).enqueue(callback)
    }

    private fun executeSync(client: OkHttpClient, request: Request) {
        // The response is closed only while the NetMemoryOptControlApollo switch reports enabled.
        if (NetMemoryOptControlApollo.isEnabled()) {
            client.newCall(request).execute().close()
        } else {
            client.newCall(request).execute()
        }
    }

    private fun createFormBody(params: Map<String, Any?>): RequestBody {
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return MediaType.parse("application/x-www-form-urlencoded")
            }

            override fun writeTo(sink: BufferedSink) {
                val input = jsonFormSerializer.serialize(params)
                val output = sink.outputStream()
                try {
                    Streams.copy(input, output)
                } finally {
                    Util.closeQuietly(input)
                    Util.closeQuietly(output)
                }
            }
        }
    }

}
