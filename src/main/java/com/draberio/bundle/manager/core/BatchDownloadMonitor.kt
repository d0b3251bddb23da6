package com.draberio.bundle.manager.core

import android.os.SystemClock
import com.draberio.bundle.manager.transform.BundleLogger

/**
 * Notes when a batch of downloads has finished.
 */
internal object BatchDownloadMonitor {

    @Volatile
    var lastFinishTime = 0L
        private set

    fun onDownloadFinished() {
        lastFinishTime = SystemClock.uptimeMillis()
        BundleLogger.info("batch bundle download finished, local bundles = ${BundleStore.getBundleMetas().size}")
    }
}
