package com.ralterix.dfbasesdk.utils;

import android.util.Log;

/** Debug log of the DF base SDK. */
public final class Logger {

    private static final String TAG = "DFBase";

    private Logger() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
