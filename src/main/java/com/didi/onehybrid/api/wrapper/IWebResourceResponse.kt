package com.didi.onehybrid.api.wrapper

import java.io.InputStream

interface IWebResourceResponse : IOriginEntity {
    fun getMimeType(): String?
    fun setMimeType(mimeType: String?)
    fun getEncoding(): String?
    fun setEncoding(encoding: String?)
    fun getStatusCode(): Int
    fun getReasonPhrase(): String?
    fun setStatusCodeAndReasonPhrase(statusCode: Int, reasonPhrase: String)
    fun getResponseHeaders(): Map<String, String>?
    fun setResponseHeaders(headers: Map<String, String>?)
    fun getData(): InputStream?
    fun setData(data: InputStream?)
}
