/*
 * Suspending wrapper that installs one boot item through SoInstaller when invoked.
 */
package com.didi.tools.ultron.loader

import com.didi.tools.ultron.loader.model.BootItem

internal class InstallBootLambda(private val item: BootItem) {
    suspend operator fun invoke() {
        SoInstaller.installSo(item)
    }
}
