/*
 * Initializes SoInstaller with SoLoader's context, and only then marks SoLoader as initialized.
 */
package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope

internal class SoLoaderPreInitClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SoInstaller.init(SoLoader.context)
        SoLoader.markInitialized()
    }
}
