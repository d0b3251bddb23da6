package com.didi.sdk.foundation.net.biz

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks the requests the app sends while it is in the background with the header
 * "didi-header-background: 1", so the server can tell them from the driver's own actions.
 */
object BackgroundNetInterceptor : Interceptor {

    @Volatile
    var isBackground: Boolean = false
        private set

    fun setBackground(background: Boolean) {
        isBackground = background
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!isBackground) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header(HEADER, "1").build())
    }

    const val HEADER = "didi-header-background"
}
