/*
 * Builds a multipart POST for OkHttp and starts it immediately, either queued with the caller's
 * callback or run blocking on a Schedulers task. buildRequest copies the headers and wraps params
 * in a body that MultipartSerializer writes only when OkHttp asks for it. It also appends the same
 * params to the URL query, then returns the built Request while the call proceeds on its own. One
 * serializer instance supplies both the body bytes and the boundary in the content type.
 */
package com.didi.sdk.foundation.net.core

import com.didi.sdk.foundation.net.util.NetMemoryOptControlApollo
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.io.Streams
import multipart.MultipartSerializer
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.Util
import okio.BufferedSink

internal class PostNewFileRequestHandler() : NetNewRequestHandler {
    val serializer = MultipartSerializer()

    override fun buildRequest(
        client: OkHttpClient,
        url: String,
        headers: Map<String, Any?>?,
        params: Map<String, Any?>?,
        callback: Callback?
    ): Request {
        val builder = okhttp3.Request.Builder()
        // Each value goes through string templating, so a null header value is sent as the text
        // null.
        headers?.forEach { (k, v) ->
            builder.addHeader(k, "$v")
        }
        // Null params become an empty map, so the serializer always receives a map.
        val requestBody = createMultipartBody(params?: hashMapOf<String, Any?>())
        builder.post(requestBody)
        val fullUrl = appendQueryParams(url, params)
        builder.url(fullUrl)
        val request = builder.build()
        // 无回调或异步调度失败时，改为同步执行
        if (callback == null || Schedulers.submit { enqueueAsync(client, request, callback) } == null) {
            // Runs the blocking call on a Schedulers task rather than on the caller's thread, and
            // the response is returned to no one.
            Schedulers.submit { executeSync(client, request) }
        }
        return request
    }

    private fun appendQueryParams(url: String, params: Map<String, Any?>?): String {
        if (params.isNullOrEmpty()) {
            return url
        }
        val builder = StringBuilder(url)
        // The separator depends on whether the URL already has a query, e.g. "a?x=1" with {k=v}
        // builds "a?x=1&k=v&", and the trailing "&" is trimmed below.
        builder.append(if (url.indexOf("?") == -1) "?" else "&")
        params?.forEach { (k, v) ->
            builder.append(k).append("=").append(v).append("&")
        }
        builder.deleteCharAt(builder.length - 1)
        return builder.toString()
    }

    private fun enqueueAsync(client: OkHttpClient, request: Request, callback: Callback) {
        client.newCall(request).enqueue(callback)
    }

    private fun executeSync(client: OkHttpClient, request: Request) {
        if (NetMemoryOptControlApollo.isEnabled()) {
            client.newCall(request).execute().close()
        } else {
            client.newCall(request).execute()
        }
    }

    private fun createMultipartBody(params: Map<String, Any?>): RequestBody {
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return MediaType.parse("multipart/form-data; boundary=${serializer.boundary()}")
            }

            /**
             * Params are serialized anew each time OkHttp writes the body, so every write reflects
             * the map's current contents.
             */
            override fun writeTo(sink: BufferedSink) {
                val input = serializer.serialize(params)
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
