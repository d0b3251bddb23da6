// Stand-in for the navigation core's utilities (navcore.*): the SDK is not served; logs to logcat.
package navcore;

import android.util.Log;

public final class Logger2 {

    private Logger2() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
