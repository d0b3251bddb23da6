package com.didi.sdk.foundation.storage.log

import com.didi.sdk.foundation.storage.util.LogHelper

/** Logs of the storage module: to the app log, or to the system log when systemLog is set. */
object StorageLogger {

    @JvmStatic
    fun log(tag: String, msg: String, systemLog: Boolean) = LogHelper.d(tag, msg, systemLog)

    @JvmStatic
    fun error(tag: String, msg: String, throwable: Throwable?, systemLog: Boolean) = LogHelper.e(tag, msg, throwable, systemLog)
}
