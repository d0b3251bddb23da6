/*
 * Supplies a suspendable step taking a coroutine scope whose invocation has no effect.
 */
package com.lorretro.libdynamic.casper.init

import kotlinx.coroutines.CoroutineScope

internal class CasperInitHelperInitOnActivityChangedClosure3x1x1 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 空实现，不做任何处理
    }
}
