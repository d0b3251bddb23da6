/*
 * Packages a callback and a possibly null throwable as a suspend lambda that calls onFailure when
 * invoked, ignoring the scope.
 */
package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope

internal class SoLoaderCallbackFailureClosure2x1(
    private val callback: LoadCallback,
    private val throwable: Throwable?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = callback.onFailure(throwable)
}
