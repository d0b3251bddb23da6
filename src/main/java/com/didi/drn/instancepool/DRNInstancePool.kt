package com.didi.drn.instancepool

import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.datamodel.DRNInstanceState
import com.didi.drn.util.DRNLog
import com.facebook.react.ReactHost
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * React hosts made ahead of time (with the base bundle) for pages of several modules; a page
 * takes one out instead of making its own.
 */
object DRNInstancePool {

    private const val TAG = "DRNInstancePool"
    private const val MAX_SIZE = 2

    private val hosts = ConcurrentLinkedQueue<ReactHost>()

    fun cacheReactHost(host: ReactHost) {
        if (hosts.size >= MAX_SIZE) {
            DRNLog.log(TAG, "pool full, host not cached")
            return
        }
        hosts.add(host)
    }

    fun size(): Int = hosts.size

    /** A preloaded host for a multi-module page, null for other pages or an empty pool. */
    fun getCachedReactInstanceIfExist(info: DRNInstanceInfo): ReactHost? {
        if (info.config.loadMode != DRNInstanceConfig.DRNInstanceLoadMode.MULTI_MODULE) return null
        val host = hosts.poll() ?: return null
        info.state = DRNInstanceState.PRELOAD
        info.engineListener?.onEngineState(DRNInstanceState.PRELOAD)
        DRNLog.log(TAG, "page takes a preloaded host")
        return host
    }

    fun clear() {
        hosts.clear()
    }
}
