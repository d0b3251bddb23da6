/*
 * Adapts a platform WebResourceResponse to IWebResourceResponse by forwarding each getter and
 * setter to the wrapped object. When no response is wrapped, the nullable getters return null and
 * the setters discard their argument.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.WebResourceResponse
import com.didi.onehybrid.api.wrapper.IWebResourceResponse
import java.io.InputStream

/**
 * Kept private, so callers reach the platform object only through getOriginEntity.
 */
public class WebResourceResponseImpl(private val origin: WebResourceResponse?) : IWebResourceResponse {
    override fun getMimeType(): String? {
        return origin?.mimeType
    }

    override fun setMimeType(mimeType: String?) {
        origin?.mimeType = mimeType
    }

    override fun getEncoding(): String? {
        return origin?.encoding
    }

    override fun setEncoding(encoding: String?) {
        origin?.encoding = encoding
    }

    override fun getStatusCode(): Int {
        // With no wrapped response the status reads as -1, because the Int return type cannot
        // carry null.
        return origin?.statusCode ?: -1
    }

    override fun getReasonPhrase(): String? {
        return origin?.reasonPhrase
    }

    override fun setStatusCodeAndReasonPhrase(statusCode: Int, reasonPhrase: String) {
        // Code and phrase are set in one platform call, so neither can be changed alone.
        origin?.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase)
    }

    override fun getResponseHeaders(): Map<String, String>? {
        return origin?.responseHeaders
    }

    override fun setResponseHeaders(headers: Map<String, String>?) {
        origin?.responseHeaders = headers
    }

    override fun getData(): InputStream? {
        return origin?.data
    }

    override fun setData(data: InputStream?) {
        origin?.data = data
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
