package com.didi.tools.ultron.loader

import android.util.Log

/**
 * The loader's log: the configuration's logger, or [Default] writing to logcat.
 */
interface Logger {
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun e(tag: String, msg: String, throwable: Throwable? = null)

    /** Writes to logcat the messages of level [minLevel] (android.util.Log's levels) and above. */
    open class Default(private val minLevel: Int) : Logger {
        override fun d(tag: String, msg: String) {
            if (Log.DEBUG >= minLevel) Log.d(tag, msg)
        }

        override fun i(tag: String, msg: String) {
            if (Log.INFO >= minLevel) Log.i(tag, msg)
        }

        override fun e(tag: String, msg: String, throwable: Throwable?) {
            if (Log.ERROR >= minLevel) Log.e(tag, msg, throwable)
        }
    }

    companion object {
        @Volatile
        private var instance: Logger = Default(Log.VERBOSE)

        @JvmStatic
        fun setInstance(logger: Logger) {
            instance = logger
        }

        @JvmStatic
        fun getInstance(): Logger = instance

        @JvmStatic
        fun tag(name: String): String = "Ultron.$name"
    }
}
