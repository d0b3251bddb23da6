package com.didi.drn.exception.hundredtwentytwoemcpvzgpa

/** The exception request and chain under the names this package's callers use. */
typealias ExceptionRequest = com.didi.drn.exception.interceptor.ExceptionRequest

typealias ExceptionInterceptorChain = com.didi.drn.exception.interceptor.ExceptionInterceptorChainImpl
