/*
 * Groups the install records by library name, keeps one record per group as chosen by SoInstaller,
 * and starts an IO coroutine in the caller's scope for each kept record not yet installed.
 */
package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Log
import record.InstallRecord

class SoInstallerInstallBootClosure(
    private val records: List<InstallRecord>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // One candidate per library name, then only those not yet installed get launched
        val groups = records.groupBy { it.soName }
        records.forEach { Log.instance.d(SoInstaller.logTag, "install records: $it") }
        // Groups for which selectRecord returns null are dropped.
        val immediate = groups.mapNotNull { SoInstaller.selectRecord(it) }
            .filter { !SoInstaller.isInstalled(it) }
        immediate.forEach { scope.launch(Dispatchers.IO, block = SoInstallerInstallBootClosure1x4x1(it)) }
    }
}
