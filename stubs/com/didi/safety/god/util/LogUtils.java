// Stand-in for the door-god SDK's log helper (com.didi.safety.god.util.LogUtils): not served; writes to logcat.
package com.didi.safety.god.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "DoorGod";

    private LogUtils() {}

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
