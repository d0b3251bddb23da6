package com.didi.onehybrid.api.pool

interface Pool<T> {
    /**
     * Acquires an instance from this [Pool] or `null` if no instances are available to be acquired.
     *
     * @return An instance from this [Pool] if one is available, or `null`.
     */
    fun acquire(): T?

    /**
     * Releases an instance to the [Pool].
     *
     * @param instance The instance to be returned
     * @return `true` if the instance was accepted into the pool, `false` otherwise.
     */
    fun release(instance: T): Boolean

    /**
     * Count of instances currently held and available to acquire.
     */
    fun size(): Int

    /**
     * Destroys pooled instances.
     */
    fun destroy(size: Int)
}
