package com.didi.drn.util.interceptor

/**
 * What an interceptor chain passes along.
 */
interface Request<V> {
    fun value(): V
}
