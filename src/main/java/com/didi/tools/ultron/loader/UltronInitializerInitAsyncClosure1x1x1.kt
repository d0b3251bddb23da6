/*
 * Adapts a plain function into a coroutine block that runs it, ignoring the scope.
 */
package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope

class UltronInitializerInitAsyncClosure1x1x1(
    private val block: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block()
    }
}
