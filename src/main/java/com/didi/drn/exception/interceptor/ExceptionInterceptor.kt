/*
 * Sets the type for exception-chain interceptors: each takes an ExceptionRequest and answers with
 * a Boolean response.
 */
package com.didi.drn.exception.interceptor

import com.didi.drn.util.interceptor.Interceptor

interface ExceptionInterceptor : Interceptor<Boolean, ExceptionRequest> {
}
