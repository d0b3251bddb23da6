// Stand-in for the upgrade SDK's logger (util.Logger2): logs to logcat when logging is on.
package util;

import android.util.Log;

public final class Logger2 {

    private static volatile boolean loggable = true;

    private Logger2() {
    }

    public static void setLoggable(boolean on) {
        loggable = on;
    }

    public static void i(String tag, String msg) {
        if (loggable) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (loggable) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (loggable) {
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }
}
