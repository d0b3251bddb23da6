/*
 * GET implementation of NetNewRequestHandler. It copies headers, appends params as a query string
 * and builds the Request. It then hands the network call to Schedulers and returns the Request
 * without waiting. With a callback the call is enqueued on OkHttp; otherwise it runs synchronously
 * on the scheduler and the response is not read.
 */
package com.didi.sdk.foundation.net.core

import com.didi.sdk.foundation.net.util.NetMemoryOptControlApollo
import com.didi.sdk.tools.utils.Schedulers
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

open class GetNewRequestHandler : NetNewRequestHandler {

    override fun buildRequest(client: OkHttpClient,url: String,headers: Map<String, Any?>?,params: Map<String, Any?>?,callback: Callback?): Request {
        // 拼装Header头
        val requestBuilder = Request.Builder()
        headers?.forEach { (key, value) ->
            requestBuilder.addHeader(key, "$value")
        }
        // 构造Request
        val request = requestBuilder.run {
            get()
            url(buildUrl(url, params))
            build()
        }
        // 同步异步请求
        if (callback != null) {
            val future = Schedulers.submit {
                enqueueRequest(client, request, callback)
            }
            // If submission returns no future, the call is executed synchronously instead, and the
            // callback is not invoked on that path.
            if (future == null) {
                Schedulers.submit {
                    executeRequest(client, request)
                }
            }
        } else {
            Schedulers.submit {
                executeRequest(client, request)
            }
        }
        return request
    }

    private fun buildUrl(url: String, params: Map<String, Any?>?): String {
        var buildUrl = url
        if (params?.isNotEmpty() == true) {
            val urlBuilder = StringBuilder(buildUrl)
            val hasQuery = buildUrl.indexOf("?") != -1
            // Example: url "a/b?x=1" with params {k=v, n=2} becomes "a/b?x=1&k=v&n=2" after the
            // trailing '&' is removed below.
            urlBuilder.append(if (hasQuery) "&" else "?")
            params.forEach { (key, value) ->
                urlBuilder.append(key).append("=").append(value).append("&")
            }
            urlBuilder.deleteCharAt(urlBuilder.length - 1)
            buildUrl = urlBuilder.toString()
        }
        return buildUrl
    }

    companion object {
        private fun executeRequest(client: OkHttpClient, request: Request) {
            if (NetMemoryOptControlApollo.isMemoryOptEnabled()) {
                // With the memory option on, the response is closed right away.
                client.newCall(request).execute().close()
            } else {
                client.newCall(request).execute()
            }
        }

        private fun enqueueRequest(client: OkHttpClient, request: Request, callback: Callback) {
            client.newCall(request).enqueue(callback)
        }
    }

}
