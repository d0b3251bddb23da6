package com.didiglobal.rabbit.didihttp

import didihttp.Request

internal object IBusinessFunction {
    /** The same request for OkHttp: URL, method, headers and body. */
    fun buildRequest(request: Request): okhttp3.Request = okhttp3.Request.Builder()
        .url(request.url())
        .headers(request.headers())
        .method(request.method(), request.body())
        .build()
}
