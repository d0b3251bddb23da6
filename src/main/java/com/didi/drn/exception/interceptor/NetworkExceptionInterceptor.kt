package com.didi.drn.exception.interceptor

import android.os.SystemClock
import com.didi.drn.exception.DRNNetWorkException
import com.didi.drn.util.DRNLog
import com.didi.drn.util.interceptor.Interceptor
import com.didi.drn.util.interceptor.Response

/**
 * Handles network errors (a bundle that could not be fetched): recorded on the page.
 */
class NetworkExceptionInterceptor : ExceptionInterceptor {
    override fun intercept(chain: Interceptor.Chain<Boolean, ExceptionRequest>): Response<Boolean> {
        val request = chain.request()
        val e = request.value()
        if (e.exception !is DRNNetWorkException) return chain.proceed(request)
        DRNLog.e("DRN network exception ${e.exception.message}")
        e.tracker?.onPerformanceItem(NETWORK_ERROR, SystemClock.uptimeMillis())
        return Response(true)
    }

    companion object {
        const val NETWORK_ERROR = "networkError"
    }
}
