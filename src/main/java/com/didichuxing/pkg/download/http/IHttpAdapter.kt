package com.didichuxing.pkg.download.http

import httpbase.HttpCallback
import java.io.File

/** The app's HTTP client for the package SDK; each call ends in the callback, on the caller's thread. */
interface IHttpAdapter {
    /** GET url with the query parameters; the body is the answer's text. */
    fun get(url: String, params: Map<String, String>, callback: HttpCallback)

    /** Downloads url into file (replaced). */
    fun download(url: String, file: File, callback: HttpCallback)
}
