// Stand-in for the DF base SDK's log helper (com.didichuxing.dfbasesdk.utils.LogUtils): not served; writes to logcat.
package com.didichuxing.dfbasesdk.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "DFBase";

    private LogUtils() {}

    public static void logException(Throwable t) {
        Log.w(TAG, String.valueOf(t), t);
    }
}
