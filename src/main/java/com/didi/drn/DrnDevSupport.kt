package com.didi.drn

import com.didi.drn.util.DRNLog

/** The development support of DRN pages: told of each page exception while dev support is on. */
object DrnDevSupport {

    private const val TAG = "DrnDevSupport"

    @JvmStatic
    fun onException() {
        if (DRNEngine.isDevSupport()) {
            DRNLog.info(TAG, "page exception while dev support is on")
        }
    }
}
