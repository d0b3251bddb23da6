/*
 * Generic pool contract; acquire may return null, release reports success as a Boolean.
 */
package com.didi.drn.api.pool

interface Pool<T> {
    fun acquire(): T?

    fun release(instance: T): Boolean

    fun destroy(size: Int)

    fun size(): Int
}
