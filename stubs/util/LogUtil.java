// Stand-in for the driving recorder's log helper (util.LogUtil), not available here: writes to logcat.
package util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {}

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
