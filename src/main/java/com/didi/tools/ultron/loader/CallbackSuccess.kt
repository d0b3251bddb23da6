/*
 * Suspend lambda that calls the wrapped callback's onSuccess when invoked and ignores the scope.
 */
package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope

internal class SoLoaderCallbackSuccessClosure2x1(
    private val callback: LoadCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = callback.onSuccess()
}
