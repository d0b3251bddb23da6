package com.didi.drn.exception.interceptor

import android.os.SystemClock
import com.didi.drn.exception.DRNException
import com.didi.drn.util.DRNLog
import com.didi.drn.util.interceptor.Interceptor
import com.didi.drn.util.interceptor.Response

/**
 * Errors of the page's own code (a JS error, not one DRN raised): a non-fatal one is logged and
 * recorded on the page; a fatal one goes on down the chain.
 */
class AppExceptionInterceptor : ExceptionInterceptor {
    override fun intercept(chain: Interceptor.Chain<Boolean, ExceptionRequest>): Response<Boolean> {
        val request = chain.request()
        val e = request.value()
        if (e.exception is DRNException || e.isFatal()) return chain.proceed(request)
        DRNLog.info("DRNException", "app exception ${e.exception.message}")
        e.tracker?.onPerformanceItem(APP_ERROR, SystemClock.uptimeMillis())
        return Response(true)
    }

    companion object {
        const val APP_ERROR = "appError"
    }
}
