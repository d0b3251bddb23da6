package com.didi.drn.util.holder

import com.didi.drn.util.interceptor.Request

/**
 * A request that holds one value.
 */
class ValueHolder<V>(private val value: V) : Request<V> {
    override fun value(): V = value
}
