/*
 * Runs CasperCacheManager initialization as a suspendable step that takes a coroutine scope and
 * returns nothing.
 */
package com.lorretro.libdynamic.casper.init

import com.didi.casper.core.loader.cache.CasperCacheManager
import kotlinx.coroutines.CoroutineScope

internal class CasperInitHelperInitClosure2 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 初始化缓存管理器
        CasperCacheManager.initialize()
    }
}
