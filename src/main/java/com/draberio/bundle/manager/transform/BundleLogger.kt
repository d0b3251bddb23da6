package com.draberio.bundle.manager.transform

import com.didi.drn.util.DRNLog
import com.draberio.bundle.manager.core.TAG

/**
 * The bundle manager's log, written to DRN's log under the bundle tag.
 */
object BundleLogger {
    fun log(msg: String) = DRNLog.log(TAG, msg)
    fun info(msg: String) = DRNLog.log(TAG, msg)
    fun debug(msg: String) = DRNLog.log(TAG, msg)
    fun error(msg: String) = DRNLog.e("$TAG : $msg")
}

/** The bundle manager's log under the name the batch processor uses. */
internal typealias Logger = BundleLogger
