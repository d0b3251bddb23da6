/*
 * Points every request that passes through this OkHttp interceptor at the URL from the current
 * WatermarkStore config, when that config gives one.
 */
package com.didiglobal.watermark.net

import com.didiglobal.watermark.utils.Logger
import okhttp3.Interceptor
import okhttp3.Response
import store.WatermarkStore

/**
 * Modify Request URL
 */
class WatermarkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequestUrl = WatermarkStore.currentConfig()?.newRequestUrl()
        // Without a config or a URL from it, the original request goes on unchanged.
        return if (newRequestUrl != null) {
            // newBuilder keeps the method, headers and body and replaces only the URL.
            val request = chain.request().newBuilder()
                .url(newRequestUrl)
                .build()

            Logger.log("WatermarkInterceptor", "intercept: newRequestUrl: $newRequestUrl currentThread: ${Thread.currentThread()}")

            chain.proceed(request)
        } else {
            chain.proceed(chain.request())
        }
    }

}
