// Stand-in for the maker's logging SDK (logging.Logger), not available here: writes to logcat.
package logging

import android.util.Log

/** A log that callers write to through an instance; the companion writes the static lines. */
interface Logger {
    fun d(tag: String?, msg: String?)

    fun log(msg: String?)

    companion object {
        private val DEFAULT: Logger = object : Logger {
            override fun d(tag: String?, msg: String?) {
                Log.d(tag, msg.toString())
            }

            override fun log(msg: String?) {
                Log.i("Logger", msg.toString())
            }
        }

        @JvmStatic
        fun instance(): Logger = DEFAULT

        /** The native library loader's log (its configuration's logger). */
        @JvmStatic
        fun getInstance(): com.didi.tools.ultron.loader.Logger = com.didi.tools.ultron.loader.Logger.getInstance()

        /** The tag of a part of the native library loader. */
        @JvmStatic
        fun tag(name: String): String = com.didi.tools.ultron.loader.Logger.tag(name)

        fun d(tag: String?, msg: String?) {
            Log.d(tag, msg.toString())
        }

        fun i(tag: String?, msg: String?) {
            Log.i(tag, msg.toString())
        }

        fun e(tag: String?, msg: String?, t: Throwable?) {
            Log.e(tag, msg.toString(), t)
        }

        fun log(msg: String?) {
            Log.i("Logger", msg.toString())
        }

        fun log(tag: String?, msg: String?) {
            Log.i(tag, msg.toString())
        }

        @JvmStatic
        fun logError(t: Throwable?) {
            Log.e("Logger", t.toString(), t)
        }
    }
}
