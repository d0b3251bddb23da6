/*
 * Fetches a FusionHttpRequest and returns a FusionHttpResponse through a swappable caller, with a
 * DEFAULT implementation built on HttpURLConnection. DEFAULT opens the URL, copies any request
 * headers, sends a GET with 10-second connect and read timeouts, and builds a response only when
 * the status is 200. Any other status, or any exception, gives null, and the connection is
 * disconnected either way.
 */
package com.didi.onehybrid.resource

import com.didi.onehybrid.model.FusionHttpRequest
import com.didi.onehybrid.model.FusionHttpResponse
import com.didi.onehybrid.util.HttpUtil
import com.didi.onehybrid.util.Logger2
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.net.URL

interface HttpRequestCaller {

    fun callHttpRequest(request: FusionHttpRequest): FusionHttpResponse?

    class DEFAULT : HttpRequestCaller {

        private val TAG = "HttpRequestCaller-DEFAULT"

        override fun callHttpRequest(request: FusionHttpRequest): FusionHttpResponse? {
            var result: FusionHttpResponse? = null
            var conn: HttpURLConnection? = null
            try {
                Logger2.logInternal(TAG, "Http Request: ${request.url}")
                val url = URL(request.url)
                conn = url.openConnection() as HttpURLConnection
                val headers = request.headers
                headers?.let {
                    HttpUtil.addHeaders(conn, headers)
                }
                conn.requestMethod = "GET"
                conn.useCaches = true
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                conn.connect()
                Logger2.logInternal(TAG, "Http Response Code: ${conn.responseCode}")
                if (conn.responseCode == 200) {
                    // The whole body is read into memory first, so the response can carry both the
                    // raw bytes and a fresh stream over them.
                    val body = conn.inputStream.readBytes()
                    conn.inputStream.close()
                    result = FusionHttpResponse(
                        request,
                        conn.responseCode,
                        conn.responseMessage,
                        HttpUtil.generateHeadersMap(conn.headerFields),
                        ByteArrayInputStream(body),
                        body
                    )
                }
            } catch (e: Exception) {
                Logger2.logInternal(TAG, "Http Exception:************************ ${e.message}")
                e.printStackTrace()
            } finally {
                conn?.disconnect()
            }
            // Null means a non-200 status or a failure, and callers must treat it as no response.
            return result
        }
    }
}
