package com.didichuxing.pkg.download.http

/**
 * What an HTTP call of the package SDK ended with: the status code and body, or an error message
 * (non-empty when the call failed).
 */
class Response @JvmOverloads constructor(
    val code: Int = 0,
    val body: ByteArray? = null,
    val errorMsg: String? = null
) {
    fun bodyString(): String? = body?.toString(Charsets.UTF_8)
}
