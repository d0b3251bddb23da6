/*
 * Defines a chain contract: an interceptor reads the chain's request and may proceed with it to
 * get a response.
 */
package com.didi.drn.util.interceptor

import java.io.IOException

/**
 * 拦截器
 */
interface Interceptor<T, V> {
    fun intercept(chain: Chain<T, V>): Response<T>

    interface Chain<T, V> {
        fun request(): Request<V>

        @Throws(IOException::class)
        fun proceed(request: Request<V>): Response<T>
    }
}
