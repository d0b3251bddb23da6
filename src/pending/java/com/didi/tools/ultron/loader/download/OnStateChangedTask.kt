/*
 * Handles one network state change in two separate steps. First, on Android M and above, a
 * connection that is up but not marked validated is probed, and the workaround download starts if
 * the probe passes. Second, any connection with pending failed tasks is probed again before those
 * tasks are retried.
 */
package com.didi.tools.ultron.loader.download

import android.os.Build
import com.didi.tools.ultron.loader.download.NetworkStateTracker.NetworkState
import com.didi.tools.ultron.loader.download.WorkManagerWorkaround.failedTasks
import com.didi.tools.ultron.loader.download.WorkManagerWorkaround.recheckNetworkValidated
import com.didi.tools.ultron.loader.download.WorkManagerWorkaround.retryFailedTasks
import com.didi.tools.ultron.loader.download.WorkManagerWorkaround.startWorkaroundDownload
import com.didi.tools.ultron.loader.download.WorkManagerWorkaround.useWorkaround

internal class OnStateChangedTask(private val state: NetworkState) {

    suspend operator fun invoke() {
        // Connected but not reported as validated: probe the network directly
        if (state.isConnected
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && !state.isValidated
        ) {
            // The probe runs before the flag test, so it runs on every such event. The flag set
            // here keeps the workaround download from starting again while it stays true.
            if (recheckNetworkValidated() && !useWorkaround) {
                useWorkaround = true
                startWorkaroundDownload()
            }
        }
        // This does not depend on the first block, so one event can probe the network twice.
        if (state.isConnected && failedTasks.isNotEmpty()) {
            if (recheckNetworkValidated()) {
                retryFailedTasks()
            }
        }
    }
}
