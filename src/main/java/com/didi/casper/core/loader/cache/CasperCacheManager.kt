package com.didi.casper.core.loader.cache

import com.didi.casper.core.base.util.CasperContextUtil
import java.io.File

/** The folder of downloaded templates. */
object CasperCacheManager {
    @JvmStatic
    val cacheDir: File
        get() = File(CasperContextUtil.getAppContext().filesDir, "casper")

    /** Templates unused for a week go; past 50 the older half goes. */
    val diskCache: CALoaderDiskCache
        get() = CALoaderDiskCache(CALoaderDiskCacheConfig(cacheDir.path, 50, 7 * 24 * 3600 * 1000L))

    suspend fun initialize() {
        cacheDir.mkdirs()
        diskCache.removeExpiredData()
    }
}
