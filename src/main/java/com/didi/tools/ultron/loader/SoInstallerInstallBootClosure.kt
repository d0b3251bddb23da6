package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.didi.tools.ultron.loader.model.SoRecord

class SoInstallerInstallBootClosure(
    private val records: List<SoRecord>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // One candidate per library name, then only those not yet installed get launched
        val groups = records.groupBy { it.filename }
        records.forEach { Logger.getInstance().d(SoInstaller.TAG, "install records: $it") }
        // Groups for which selectRecord returns null are dropped, so a name with no chosen record
        // starts nothing.
        val immediate = groups.mapNotNull { SoInstaller.findBestMatch(it) }
            .filter { !SoInstaller.isRecordValid(it) }
        // Each remaining record installs in its own coroutine on Dispatchers.IO, so libraries load
        // concurrently in no set order.
        immediate.forEach { scope.launch(Dispatchers.IO, block = SoInstallerInstallBootClosure1x4x1(it)) }
    }
}
