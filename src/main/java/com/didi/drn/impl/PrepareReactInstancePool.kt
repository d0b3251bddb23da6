package com.didi.drn.impl

import com.didi.drn.util.DRNLog
import com.facebook.react.ReactHost
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * React hosts made ahead of time (with the base bundle) for pages of several modules; a page
 * takes one out instead of making its own.
 */
class PrepareReactInstancePool {

    private val hosts = ConcurrentLinkedQueue<ReactHost>()

    /** Puts a host into the pool; a full pool drops it. */
    fun release(host: ReactHost) {
        if (hosts.size >= MAX_SIZE) {
            DRNLog.log(TAG, "pool full, host not cached")
            return
        }
        hosts.add(host)
    }

    fun size(): Int = hosts.size

    /** A prepared host, null when the pool is empty. */
    fun prepareReactInstance(): ReactHost? = hosts.poll()

    fun clear() {
        hosts.clear()
    }

    private companion object {
        const val TAG = "PrepareReactInstancePool"
        const val MAX_SIZE = 2
    }
}
