package com.didichuxing.apollo.sdk.log;

import android.util.Log;

/** The SDK's log: debug lines only while {@link #debug} is set, errors always. */
public class LogUtils {
    private static final String TAG = "apollo";

    public static boolean debug = false;

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
