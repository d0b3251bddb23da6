package com.didichuxing.apollo.sdk.log;

import android.util.Log;

/** The SDK's log: debug lines only while {@link #debug} is set, errors always. */
public class LogUtils {
    private static final String TAG = "apollo";

    public static boolean debug = false;

    /** Also gets the debug lines while set. */
    public static volatile com.didichuxing.apollo.sdk.debug.DebugHandler debugHandler;

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
            com.didichuxing.apollo.sdk.debug.DebugHandler handler = debugHandler;
            if (handler != null) {
                handler.onDebug(String.valueOf(msg));
            }
        }
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
