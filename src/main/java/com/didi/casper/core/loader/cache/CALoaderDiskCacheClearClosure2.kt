/*
 * Deletes the cache's config.dir directory and all its contents, returning deleteRecursively's
 * result: true when nothing of it remains.
 */
package com.didi.casper.core.loader.cache

import com.didi.casper.core.util.CAFileUtil
import kotlinx.coroutines.CoroutineScope

// 清理整个文件目录
class CALoaderDiskCacheClearClosure2(
    private val cache: CALoaderDiskCache
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean =
        CAFileUtil.getDirectory(cache.config.dir).deleteRecursively()
}
