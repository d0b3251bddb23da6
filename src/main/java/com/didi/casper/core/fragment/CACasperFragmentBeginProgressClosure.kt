/*
 * Raises the fragment's progress bar by 10 every 200 ms for 50 steps, so the bar gains 500 over
 * about 10 seconds.
 */
package com.didi.casper.core.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class CACasperFragmentBeginProgressClosure(
    private val fragment: CACasperFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repeat(50) {
            fragment.progressBar?.progress = (fragment.progressBar?.progress ?: 0) + 10
            delay(200L)
        }
    }
}
