/*
 * Tells the dev-support layer that an exception happened, then passes the unchanged request on and
 * returns whatever the rest of the chain answers.
 */
package com.didi.drn.exception.interceptor

import com.didi.drn.DrnDevSupport
import com.didi.drn.util.interceptor.Interceptor
import com.didi.drn.util.interceptor.Response

class DevSupportExceptionInterceptor : ExceptionInterceptor {
    override fun intercept(chain: Interceptor.Chain<Boolean, ExceptionRequest>): Response<Boolean> {
        val request = chain.request()
        DrnDevSupport.onException()
        return chain.proceed(request)
    }
}
