/*
 * Keeps one thread dispatcher per name in a map guarded by a read-write lock; callers get or
 * create one by name, and stopAll stops every dispatcher and empties the map.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

/**
 * @description 管理 DLocationThreadDispatcher 的生命周期
 */
object DLocationThreadDispatcherManager {

    /**
     * Public because the public inline getOrCreateDispatcher uses it, and inline bodies may only
     * use public members.
     */
    val lock = ReentrantReadWriteLock()
    private val dispatchers = mutableMapOf<String, IThreadDispatcher>()

    inline fun <reified T : IThreadDispatcher> getOrCreateDispatcher(name: String): T {
        val dispatcher: T

        lock.writeLock().withLock {
            // One write lock spans lookup and creation, so two callers cannot both create a name;
            // reentrancy lets findDispatcher take the read lock inside it.
            dispatcher = findDispatcher(name) as? T ?: createDispatcher(name) as T
        }
        return dispatcher
    }

    fun findDispatcher(name: String): IThreadDispatcher? {
        var dispatcher: IThreadDispatcher?
        lock.readLock().withLock {
            dispatcher = dispatchers[name]
        }
        return dispatcher
    }

    fun createDispatcher(name: String): IThreadDispatcher {
        lock.writeLock().withLock {
            return DLocationThreadDispatcher(name).run {
                dispatchers[name] = this
                this
            }
        }
    }

    fun stopAll() {
        lock.writeLock().withLock {
            dispatchers.forEach {
                it.value.stop()
            }
            dispatchers.clear()
        }
    }
}
