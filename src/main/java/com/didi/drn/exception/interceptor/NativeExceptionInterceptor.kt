package com.didi.drn.exception.interceptor

import com.didi.drn.exception.DRNException
import com.didi.drn.util.interceptor.Interceptor
import com.didi.drn.util.interceptor.Response

/**
 * Errors DRN's native side raised: the network and soft ones are handled by their interceptors;
 * the rest (fatal, timeout) go on down the chain.
 */
class NativeExceptionInterceptor : ExceptionInterceptor {
    private val handlers = listOf(NetworkExceptionInterceptor(), SoftExceptionInterceptor())

    override fun intercept(chain: Interceptor.Chain<Boolean, ExceptionRequest>): Response<Boolean> {
        val request = chain.request()
        if (request.value().exception is DRNException) {
            val handled = ExceptionInterceptorChainImpl(handlers, 0, request).proceed(request)
            if (handled.value) return handled
        }
        return chain.proceed(request)
    }
}
