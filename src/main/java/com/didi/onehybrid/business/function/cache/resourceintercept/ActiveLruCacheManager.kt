/*
 * Wraps one process-wide ResourceMemCache sized from FusionEngine.config.maxCacheSize and created
 * lazily on first use. Reads, writes and removals do nothing while capacity is 1 or less, and in
 * debug builds each GC notification halves the capacity.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import com.didi.onehybrid.util.AppDebugUtil
import com.didi.onehybrid.util.Logger2
import com.didi.onehybrid.util.MemoryMonitor

object ActiveLruCacheManager {

    private const val TAG = "ActiveLruCacheManager"

    private val mLruCache: ResourceMemCache by lazy { ResourceMemCache(FusionEngine.config.maxCacheSize) }

    init {
        // After a GC, halve the cache capacity while debugging
        MemoryMonitor.addGcListener {
            val maxSize = maxSize()
            Logger2.logInternal(TAG,"GC happened, ActiveLruCacheManager size $maxSize")
            if (AppDebugUtil.isDebug() && maxSize > 1) {
                // Integer halving, e.g. 8 to 4 to 2 to 1, or 3 straight to 1; at 1 the cache stops
                // serving and storing.
                val newSize = maxSize / 2
                resize(newSize)
                Logger2.logInternal(TAG, "ActiveLruCacheManager  resize ,size " + maxSize())
            }
        }
    }

    fun get(key: String): ICacheWebResource? {
        // An empty cache is skipped without a lookup.
        if (mLruCache.maxSize() > 1 && mLruCache.size() > 0) {
            return mLruCache.get(key)
        }
        return null
    }

    fun put(key: String, resource: ICacheWebResource) {
        if (mLruCache.maxSize() <= 1) return
        mLruCache.put(key, resource)
    }

    fun remove(key: String) {
        if (mLruCache.maxSize() > 1 && mLruCache.size() > 0 && key.isNotEmpty()) {
            mLruCache.remove(key)
        }
    }

    fun resize(max: Int) {
        // Zero or negative sizes are refused and only logged, leaving capacity unchanged.
        if (max <= 0){
            Logger2.logInternal(TAG, " LruCache resize failed, maxSize "+max)
            return
        }
        mLruCache.resize(max)
    }

    fun maxSize(): Int {
        return mLruCache.maxSize()
    }
}
