/*
 * Static logging helpers that write to the Android log under one fixed tag, with one method per
 * level from debug to error.
 */
package com.didi.bluetooth.protocol.log;

import android.util.Log;

public class BtLog {
    private static final String TAG = "BT Protocol";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
