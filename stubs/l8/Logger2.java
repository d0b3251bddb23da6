// Stand-in for the map router SDK's logger (l8.Logger2): the SDK is not served; writes to logcat.
package l8;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
