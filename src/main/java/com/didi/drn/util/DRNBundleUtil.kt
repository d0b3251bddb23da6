package com.didi.drn.util

import com.didi.crossplatform.track.PTracker
import com.didi.drn.download.pkg.utils.BundleTrackProvider

object DRNBundleUtil {
    /** The engine's tracker (no page, module or version). */
    @JvmStatic
    fun getTracker(): PTracker = BundleTrackProvider.getTrackConfig()
}
