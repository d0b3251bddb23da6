/*
 * A fixed-size map keyed by DRNInstanceInfo whose values are all one shared placeholder, acting as
 * a bounded set of preloaded instance descriptions sized by maxSize.
 */
package com.didi.drn.instancepool

import com.didi.drn.datamodel.BundleKey
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.util.FixedSizeCacheMap
import com.facebook.react.ReactInstanceManager

class ReactInstanceCachePool(private val maxSize: Int) : FixedSizeCacheMap<DRNInstanceInfo, Any>(maxSize) {

    /**
     * 预加载实例 添加缓存
     */
    fun cacheReactInstance(instance: DRNInstanceInfo) {
        put(instance, DRNInstanceCacheManager.PRESENT)
    }

    /**
     * 获取缓存 复用
     */
    fun acquireReactInstance(key: BundleKey): ReactInstanceManager? {
        return null
    }

}
