package com.didi.drn.exception.interceptor

import com.didi.drn.exception.DRNSoftException
import com.didi.drn.util.DRNLog
import com.didi.drn.util.interceptor.Interceptor
import com.didi.drn.util.interceptor.Response

/**
 * Handles soft errors: logged, the page goes on.
 */
class SoftExceptionInterceptor : ExceptionInterceptor {
    override fun intercept(chain: Interceptor.Chain<Boolean, ExceptionRequest>): Response<Boolean> {
        val request = chain.request()
        val e = request.value()
        if (e.exception !is DRNSoftException) return chain.proceed(request)
        DRNLog.info("DRNException", "soft exception ${e.exception.message}")
        return Response(true)
    }
}
