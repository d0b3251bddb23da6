/*
 * Reports a bundle-manager download's outcome and elapsed time to the tracker; trackDownload is
 * only an alias.
 */
package com.didi.drn.download.pkg.utils

import android.os.SystemClock

/**
 * startTime must be a SystemClock.uptimeMillis() reading, because the duration is the current
 * uptime minus it.
 */
fun trackBundleManagerDownload(success: Boolean, startTime: Long) {
    BundleTrackProvider.getTrackConfig().track(
        BundleTrackProvider.changeEngineModel(
            "drn_bundle_download",
            "bundle管理下载性能",
            success,
            "end",
            SystemClock.uptimeMillis() - startTime
        )
    )
}

fun trackDownload(success: Boolean, startTime: Long) = trackBundleManagerDownload(success, startTime)
