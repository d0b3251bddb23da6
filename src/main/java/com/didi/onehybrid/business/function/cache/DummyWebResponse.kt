/*
 * Wraps a MIME type, an encoding and a body stream as an IWebResourceResponse whose fields can be
 * changed after construction. The constructor values are held twice: getMimetype and getInputData
 * always return what was passed in, while getMimeType and getData return mutable copies that the
 * setters replace. Status code and reason phrase start as 0 and null and change only through the
 * validating setter.
 */
package com.didi.onehybrid.business.function.cache

import com.didi.onehybrid.api.wrapper.IWebResourceResponse
import java.io.InputStream

class DummyWebResponse(
    private val mimetype: String,
    private val encode: String,
    private val inputData: InputStream
) : IWebResourceResponse {

    fun getMimetype(): String {
        return mimetype
    }

    fun getInputData(): InputStream {
        return inputData
    }

    /**
     * Starts equal to mimetype, but setMimeType changes only this copy, so after a call the two
     * MIME getters can disagree.
     */
    private var mimeType: String? = mimetype
    private var encoding: String? = encode
    /**
     * Stays 0 until setStatusCodeAndReasonPhrase succeeds; a rejected call leaves both this and
     * reasonPhrase unchanged.
     */
    private var statusCode = 0
    private var reasonPhrase: String? = null
    private var responseHeaders: Map<String, String>? = null
    private var inputStream: InputStream? = inputData

    override fun setMimeType(mimeType: String?) {
        this.mimeType = mimeType
    }

    override fun getMimeType(): String? {
        return mimeType
    }

    override fun setEncoding(encoding: String?) {
        this.encoding = encoding
    }

    override fun getEncoding(): String? {
        return encoding
    }

    /**
     * Accepts codes 100 to 599 except the 300 to 399 range, so 200 with "OK" is stored while 304
     * throws; the phrase must keep at least one character after trimming spaces and control
     * characters, and every character must have a code of 127 or less.
     */
    override fun setStatusCodeAndReasonPhrase(statusCode: Int, reasonPhrase: String) {
        if (statusCode < 100) {
            throw IllegalArgumentException("statusCode can't be less than 100.")
        } else if (statusCode > 599) {
            throw IllegalArgumentException("statusCode can't be greater than 599.")
        } else if (statusCode >= 300 && statusCode < 400) {
            throw IllegalArgumentException("statusCode can't be in the [300, 399] range.")
        } else if (reasonPhrase.trim { it <= ' ' }.isEmpty()) {
            throw IllegalArgumentException("reasonPhrase can't be empty.")
        } else {
            var i = 0
            while (i < reasonPhrase.length) {
                if (reasonPhrase[i].code > 127) {
                    throw IllegalArgumentException("reasonPhrase can't contain non-ASCII characters.")
                }
                ++i
            }
            this.statusCode = statusCode
            this.reasonPhrase = reasonPhrase
        }
    }

    override fun getStatusCode(): Int {
        return statusCode
    }

    override fun getReasonPhrase(): String? {
        return reasonPhrase
    }

    override fun setResponseHeaders(headers: Map<String, String>?) {
        responseHeaders = headers
    }

    override fun getResponseHeaders(): Map<String, String>? {
        return responseHeaders
    }

    override fun setData(data: InputStream?) {
        this.inputStream = data
    }

    override fun getData(): InputStream? {
        return inputStream
    }

    override fun getOriginEntity(): Any? {
        return null
    }

}
