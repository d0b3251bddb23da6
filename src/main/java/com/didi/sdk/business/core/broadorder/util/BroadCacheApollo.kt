package com.didi.sdk.business.core.broadorder.util

import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.Logger2
import com.didichuxing.apollo.sdk.IToggle
import kotlin.jvm.JvmStatic

/**
 * Apollo configuration reader for broad-order cache
 * Apollo 开关: kfdriver_broadorder_cache
 * Config item: cache_expire_time_second (unit: second, default: 3600)
 */

object BroadCacheApollo {

    private const val TAG ="BroadCacheApollo"

    /** Maximum order life time: 1 hour = 3600 seconds */
    private const val MAX_ORDER_LIFE_SECOND = 3600

    /**
     * Cache expire time (in seconds)
     */
    private var cacheExpireTimeSecond: Int = 0

    /**
     * Runs once on first access of the object, so the cache time is read before any getter
     * returns.
     */
    init {
        // Re-read the config whenever the toggle is refreshed, and once now
        val toggle = Apollo.getInstance()
            .getToggle("kfdriver_broadorder_cache") { refreshConfig(it) } as IToggle
        refreshConfig(toggle)
    }

    /**
     * Get cache expire time in milliseconds
     */
    @JvmStatic
    fun getCacheExpireTimeMs(): Long {
        // Multiplying by 1000L widens to Long before the multiply, so large second values cannot
        // overflow Int; 3600 becomes 3600000 ms.
        return cacheExpireTimeSecond * 1000L
    }

    private fun refreshConfig(toggle: IToggle) {
        // Falls back to 3600 seconds when the key is absent; the value is not clamped to
        // MAX_ORDER_LIFE_SECOND.
        cacheExpireTimeSecond = toggle.config.getInt("cache_expire_time_second", 3600)
        Logger2.getInstance().info(TAG, "kfdriver_broadorder_cache: cache_expire_time_second=$cacheExpireTimeSecond")
    }
}
