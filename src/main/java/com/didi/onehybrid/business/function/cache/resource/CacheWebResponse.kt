package com.didi.onehybrid.business.function.cache.resource

import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * A resource held in memory: each getData() hands out a fresh stream over the same bytes, so the
 * resource can be served more than once. Status 1 (offline, set by callers) and any code below 100
 * are served as 200 OK.
 */
class CacheWebResponse : ICacheWebResource {

    private var mimeType: String? = null
    private var encoding: String? = null
    private var statusCode = 200
    private var reasonPhrase: String? = "OK"
    private var headers: Map<String, String>? = null
    private var bytes: ByteArray = ByteArray(0)
    private var source = 0

    override fun getMimeType(): String? = mimeType

    override fun setMimeType(mimeType: String?) {
        this.mimeType = mimeType
    }

    override fun getEncoding(): String? = encoding

    override fun setEncoding(encoding: String?) {
        this.encoding = encoding
    }

    override fun getStatusCode(): Int = if (statusCode < 100) 200 else statusCode

    override fun setStatusCode(statusCode: Int) {
        this.statusCode = statusCode
    }

    override fun getReasonPhrase(): String? = reasonPhrase

    override fun setStatusCodeAndReasonPhrase(statusCode: Int, reasonPhrase: String) {
        this.statusCode = statusCode
        this.reasonPhrase = reasonPhrase
    }

    override fun getResponseHeaders(): Map<String, String>? = headers

    override fun setResponseHeaders(headers: Map<String, String>?) {
        this.headers = headers
    }

    override fun getData(): InputStream = ByteArrayInputStream(bytes)

    override fun setData(data: InputStream?) {
        bytes = data?.use { it.readBytes() } ?: ByteArray(0)
    }

    override fun setData(data: ByteArray) {
        bytes = data
    }

    override fun getBytes(): ByteArray = bytes

    override fun getSource(): Int = source

    override fun setSource(source: Int) {
        this.source = source
    }

    override fun getOriginEntity(): Any? = null
}
