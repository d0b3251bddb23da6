package com.didi.onehybrid.business.function.cache.resourceintercept

import android.util.LruCache
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource

/**
 * Web resources in memory, least recently used dropped first; the size is counted in bytes.
 */
class ResourceMemCache(maxSize: Int) : LruCache<String, ICacheWebResource>(maxSize) {

    override fun sizeOf(key: String, value: ICacheWebResource): Int = maxOf(1, value.getBytes().size)
}
