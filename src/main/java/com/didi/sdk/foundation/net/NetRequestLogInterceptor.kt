package com.didi.sdk.foundation.net

import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request's method, URL, status and time once [install] was called (at init). */
object NetRequestLogInterceptor : Interceptor {

    @Volatile
    private var installed = false

    @JvmStatic
    fun install() {
        installed = true
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!installed) {
            return chain.proceed(request)
        }
        val start = System.nanoTime()
        try {
            val response = chain.proceed(request)
            NetSpiDepsApi.debug("net ${request.method()} ${request.url()} -> ${response.code()} " +
                    "(${(System.nanoTime() - start) / 1_000_000} ms)")
            return response
        } catch (e: java.io.IOException) {
            NetSpiDepsApi.warn("net ${request.method()} ${request.url()} failed", e)
            throw e
        }
    }
}
