package com.didi.drn.download.pkg.utils

import com.didi.drn.download.pkg.TAG
import com.didi.drn.util.DRNLog

/**
 * The download chain's log, written to DRN's log under the download tag.
 */
object DownloadLogger {
    fun log(msg: String) = DRNLog.log(TAG, msg)
    fun info(msg: String) = DRNLog.log(TAG, msg)
    fun debug(msg: String) = DRNLog.log(TAG, msg)
    fun d(msg: String) = DRNLog.log(TAG, msg)
    fun error(msg: String) = DRNLog.e(msg)
    fun e(msg: String) = DRNLog.e(msg)
}
