package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope
import com.didi.tools.ultron.loader.model.SoRecord

internal class SoInstallerInstallBootClosure1x4x1(
    private val info: SoRecord
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is unused; the closure downloads this start-up record at once.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        SoInstaller.startDownload(info)
    }

}
