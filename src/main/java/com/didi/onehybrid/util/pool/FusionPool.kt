package com.didi.onehybrid.util.pool

import com.didi.onehybrid.api.pool.Pool
import java.util.LinkedList

/**
 * A pool holding at most maxPoolSize idle instances; instances dropped by trim/destroy are
 * handed to onDestroy.
 */
open class FusionPool<T>(private val maxPoolSize: Int) : Pool<T> {

    private val instances = LinkedList<T>()

    @Synchronized
    override fun acquire(): T? = instances.pollFirst()

    @Synchronized
    override fun release(instance: T): Boolean {
        if (instances.size >= maxPoolSize || instances.contains(instance)) return false
        instances.addLast(instance)
        return true
    }

    @Synchronized
    override fun size(): Int = instances.size

    /** Destroys up to size pooled instances. */
    override fun destroy(size: Int) {
        trim(size)
    }

    /** Drops count instances from the pool, oldest first. */
    fun trim(count: Int) {
        val dropped = ArrayList<T>()
        synchronized(this) {
            repeat(minOf(count, instances.size)) { dropped.add(instances.removeFirst()) }
        }
        dropped.forEach { onDestroy(it) }
    }

    protected open fun onDestroy(instance: T) {
    }
}
