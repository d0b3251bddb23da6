/*
 * Prunes the disk cache in two passes. First every entry that cache.isExpired flags is deleted.
 * Then the directory is listed again, and if more than maxFileCount entries remain, the first half
 * in FileComparator order is removed.
 */
package com.didi.casper.core.loader.cache

import com.didi.casper.core.util.CAFileUtil
import kotlinx.coroutines.CoroutineScope

class CALoaderDiskCacheRemoveExpiredDataClosure2(
    private val cache: CALoaderDiskCache
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // 删除过期文件
        CAFileUtil.getDirectory(cache.config.dir).listFiles()?.toList()?.filter { cache.isExpired(it) }?.forEach {
            it.deleteRecursively()
        }

        // 文件数量超过 maxFileCount 时，排序后删除前一半的文件；目录不可读时返回 null
        return CAFileUtil.getDirectory(cache.config.dir).listFiles()?.toList()?.let { files ->
            if (files.size > cache.config.maxFileCount) {
                // Integer division: with 11 entries and maxFileCount 10, files.size / 2 is 5, so 6
                // remain, still above the limit.
                files.sortedWith(FileComparator()).take(files.size / 2).forEach {
                    it.deleteRecursively()
                }
            }
        }
    }
}
