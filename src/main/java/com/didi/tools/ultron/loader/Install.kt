/*
 * Installs SoLoader's records once initialization is complete. It requires the initialized flag,
 * waits for any active init job, and runs preInstall. It then passes state-0 records to
 * installBoot before passing state-1 records to installDeferred.
 */
package com.didi.tools.ultron.loader

import kotlinx.coroutines.CoroutineScope

internal class SoLoaderInstallClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        logging.Logger.instance().d(SoLoader.tag, "install")
        require(SoLoader.isInitialized()) { "SoLoader is not initialized properly" }
        // Wait for the pre-init job before installing
        if (SoLoader.initJob.isActive) SoLoader.initJob.join()
        SoInstaller.preInstall()
        logging.Logger.instance().d(SoLoader.tag, "init job done records=" + SoLoader.records)
        if (SoLoader.records.isNotEmpty()) {
            val boot = SoLoader.records.filter { it.state == 0 }
            if (boot.isNotEmpty()) {
                SoInstaller.installBoot(boot)
            }
            // Records whose state is neither 0 nor 1 are not installed by this closure.
            val deferred = SoLoader.records.filter { it.state == 1 }
            if (deferred.isNotEmpty()) {
                SoInstaller.installDeferred(deferred)
            }
        }
    }
}
