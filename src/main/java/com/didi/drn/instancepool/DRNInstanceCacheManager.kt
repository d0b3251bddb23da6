/*
 * Keeps two process-wide pools for React hosts: a bounded cache of instance descriptions, capped
 * at five, and a shared pool of prepared ReactHost objects. Hosts go back into the shared pool
 * through releasePrepareReactInstance. getCachedReactInstanceIfExist draws from that pool and does
 * not read the description cache. It does so only for multi-module configurations.
 */
package com.didi.drn.instancepool

import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.datamodel.DRNInstanceState
import com.didi.drn.impl.PrepareReactInstancePool
import com.didi.drn.util.DRNLog
import com.facebook.react.ReactHost

object DRNInstanceCacheManager {

    private var TAG: String = "DRNInstanceCacheManager"

    /**
     * The same placeholder value is stored under every key of the instance cache, so that cache
     * works as a set of DRNInstanceInfo entries.
     */
    internal val PRESENT = Any()

    /**
     * 多模块预加载 ReactInstance Pool
     */
    private val sReactInstanceCachePool: ReactInstanceCachePool = ReactInstanceCachePool(5)

    /**
     * 多模块共享实例池
     */
    private val sPrepareReactInstancePool = PrepareReactInstancePool();



    /** How many prepared hosts wait in the shared pool. */
    fun preparedCount(): Int = sPrepareReactInstancePool.size()

    fun clear() = sPrepareReactInstancePool.clear()

    fun releasePrepareReactInstance(instance: ReactHost){
        sPrepareReactInstancePool.release(instance)
    }

    /**
     * 预加载并缓存 ReactInstance
     */
    fun cacheReactInstance(instance: DRNInstanceInfo) {
        sReactInstanceCachePool.cacheReactInstance(instance)
    }

    fun getCachedReactInstanceIfExist(info: DRNInstanceInfo): ReactHost? {

        val instanceConfig = info.config
        // Other load modes get null without touching the shared pool, so prepared hosts go only to
        // multi-module loads.
        if (instanceConfig.loadMode != DRNInstanceConfig.DRNInstanceLoadMode.MULTI_MODULE) {
            return null
        }

        var reactInstance : ReactHost? ;
        reactInstance = sPrepareReactInstancePool.prepareReactInstance();
        // PRELOAD is reported only when the pool actually supplied a host. When the pool is empty,
        // the caller gets null and no listener is notified.
        if (reactInstance != null) {
            info.engineListener?.onEngineState(DRNInstanceState.PRELOAD)
        }
        DRNLog.log(TAG, "return prepare ReactInstance, $reactInstance")
        return reactInstance
    }
}
