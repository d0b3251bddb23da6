package com.didi.casper.core.business

import kotlinx.coroutines.CoroutineScope

// Coroutine body that reloads every card of the owning feed container.
class CACasperFeedContainerReloadAllCardsByRequestAgentClosure2(private val outer: CACasperFeedContainer) : suspend CoroutineScope.() -> Unit {
    /**
     * Receiver scope is unused; the reload runs in whatever coroutine invokes this body.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        outer.reloadAllCards()
    }
}
