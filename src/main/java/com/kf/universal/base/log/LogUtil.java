package com.kf.universal.base.log;

import android.util.Log;

/** Logging of the universal pay SDK: fi for the steps worth keeping, d for debugging. */
public final class LogUtil {

    private static final String PREFIX = "UniversalPay-";

    private LogUtil() {
    }

    public static void fi(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }
}
