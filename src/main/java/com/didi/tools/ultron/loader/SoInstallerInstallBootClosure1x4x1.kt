/*
 * Coroutine block that runs SoInstaller.bestMatchAbi on the given boot info, ignoring the scope
 * and any return value.
 */
package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope
import model.BootInfo

internal class SoInstallerInstallBootClosure1x4x1(
    private val info: BootInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SoInstaller.bestMatchAbi(info)
    }

}
