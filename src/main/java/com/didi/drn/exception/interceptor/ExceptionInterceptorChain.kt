package com.didi.drn.exception.interceptor

import com.didi.drn.util.interceptor.Interceptor

/**
 * The chain the exception interceptors run in; true when one of them handled the error.
 */
interface ExceptionInterceptorChain : Interceptor.Chain<Boolean, ExceptionRequest>
