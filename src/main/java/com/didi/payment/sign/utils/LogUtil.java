package com.didi.payment.sign.utils;

import android.util.Log;

/** Logging of the sign SDK: the sign steps (fi) and debug lines (d). */
public final class LogUtil {

    private static final String TAG = "PaySign";

    private LogUtil() {
    }

    /** A sign step worth keeping. */
    public static void fi(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(TAG + "-" + tag, String.valueOf(msg));
    }
}
