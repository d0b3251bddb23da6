package com.didi.casper.core.loader.cache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Where the loader keeps its files, how many and for how long. */
class CALoaderDiskCacheConfig(val dir: String, val maxFileCount: Int, val expireMillis: Long)

/** The loader's files on disk: drops expired ones and keeps their number bounded. */
class CALoaderDiskCache(val config: CALoaderDiskCacheConfig) {
    fun isExpired(file: File): Boolean = System.currentTimeMillis() - file.lastModified() > config.expireMillis

    suspend fun removeExpiredData(): Unit? = withContext(Dispatchers.IO) {
        CALoaderDiskCacheRemoveExpiredDataClosure2(this@CALoaderDiskCache).invoke(this)
    }

    suspend fun clear(): Boolean = withContext(Dispatchers.IO) {
        CALoaderDiskCacheClearClosure2(this@CALoaderDiskCache).invoke(this)
    }
}

/** Oldest first. */
class FileComparator : Comparator<File> {
    override fun compare(a: File, b: File): Int = a.lastModified().compareTo(b.lastModified())
}
