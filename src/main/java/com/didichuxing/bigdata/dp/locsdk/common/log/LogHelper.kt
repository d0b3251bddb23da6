package com.didichuxing.bigdata.dp.locsdk.common.log

import android.util.Log

/**
 * Log entry of the SDK's Kotlin parts (fusion, dispatchers, plugins): every line goes to the
 * "DIDI_LOC_SDK" tag; [logger] is the same sink for callers that hold a logger.
 */
object LogHelper {
    private const val TAG = "DIDI_LOC_SDK"

    class Logger {
        fun log(msg: String?) {
            if (!msg.isNullOrEmpty()) Log.i(TAG, msg)
        }
    }

    @JvmField
    val logger = Logger()

    @JvmStatic
    fun log(msg: String?) = logger.log(msg)

    @JvmStatic
    fun d(msg: String?) {
        if (!msg.isNullOrEmpty()) Log.d(TAG, msg)
    }

    @JvmStatic
    fun write(msg: String?) = logger.log(msg)

    @JvmStatic
    fun logException(e: Throwable?) {
        if (e != null) Log.e(TAG, Log.getStackTraceString(e))
    }
}
