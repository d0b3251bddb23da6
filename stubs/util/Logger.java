// Stand-in for the HTTP DNS SDK's logger (util.Logger), not available here: writes to logcat.
package util;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void d(String tag, String msg) {
        Log.d("lolly-" + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i("lolly-" + tag, String.valueOf(msg));
    }
}
