// Stand-in for the maker's logging SDK (logging.Logger), not available here: writes to logcat.
package logging;

import android.util.Log;

public final class Logger {
    private Logger() {}

    /** The native library loader's log (its configuration's logger). */
    public static com.didi.tools.ultron.loader.Logger getInstance() {
        return com.didi.tools.ultron.loader.Logger.getInstance();
    }

    public static com.didi.tools.ultron.loader.Logger instance() {
        return getInstance();
    }

    /** The tag of a part of the native library loader. */
    public static String tag(String name) {
        return com.didi.tools.ultron.loader.Logger.tag(name);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void log(String msg) {
        Log.i("Logger", String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logError(Throwable t) {
        Log.e("Logger", String.valueOf(t), t);
    }
}
