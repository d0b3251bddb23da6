/*
 * Suspend callback that only tells the manager's cardRenderer that rendering has finished.
 */
package com.didi.casper.core

import kotlinx.coroutines.CoroutineScope

internal class CACasperManagerRenderViewsByDatasClosure7(
    private val manager: CACasperManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.cardRenderer.notifyFinished()
    }
}
