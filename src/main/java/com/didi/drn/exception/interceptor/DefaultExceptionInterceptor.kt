package com.didi.drn.exception.interceptor

import android.os.SystemClock
import com.didi.drn.util.DRNLog
import com.didi.drn.util.interceptor.Interceptor
import com.didi.drn.util.interceptor.Response

/**
 * First in the chain: lets the others try, then takes what none of them handled (logged and
 * recorded on the page as an unhandled error).
 */
class DefaultExceptionInterceptor : ExceptionInterceptor {
    override fun intercept(chain: Interceptor.Chain<Boolean, ExceptionRequest>): Response<Boolean> {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.value) return response
        val e = request.value()
        DRNLog.e("DRN unhandled exception ${e.exception}, fatal=${e.isFatal()}")
        e.tracker?.onPerformanceItem(UNHANDLED, SystemClock.uptimeMillis())
        return Response(true)
    }

    companion object {
        const val UNHANDLED = "exceptionUnhandled"
    }
}
