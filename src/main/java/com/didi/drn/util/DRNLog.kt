package com.didi.drn.util

import android.util.Log
import com.didi.drn.api.logger.DRNLogger

/**
 * The DRN log: every line goes to logcat under the "DRN" tag, prefixed with the app's access
 * key once init has run, and to the DRNLogger that was set.
 */
object DRNLog {

    private const val TAG = "DRN"

    @Volatile
    private var accessKey: String = ""

    @Volatile
    private var sink: DRNLogger? = null

    /** The logger that container default methods write through. */
    @JvmStatic
    val logger: DRNLogger = object : DRNLogger {
        override fun log(msg: String) {
            write(Log.INFO, "", msg)
        }
    }

    @JvmStatic
    fun init(accessKey: String?) {
        this.accessKey = accessKey ?: ""
    }

    @JvmStatic
    fun setLogger(logger: DRNLogger?) {
        sink = logger
    }

    @JvmStatic
    fun log(msg: String) = write(Log.INFO, "", msg)

    @JvmStatic
    fun log(tag: String, msg: String) = write(Log.INFO, tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = write(Log.INFO, tag, msg)

    @JvmStatic
    fun e(msg: String) = write(Log.ERROR, "", msg)

    private fun write(priority: Int, tag: String, msg: String) {
        val line = buildString {
            if (accessKey.isNotEmpty()) append('[').append(accessKey).append("] ")
            if (tag.isNotEmpty()) append(tag).append(" : ")
            append(msg)
        }
        Log.println(priority, TAG, line)
        sink?.log(line)
    }
}
