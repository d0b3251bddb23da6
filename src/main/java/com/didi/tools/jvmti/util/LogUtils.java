package com.didi.tools.jvmti.util;

import android.util.Log;

/** The JVMTI module's log. */
public final class LogUtils {
    private static final LogUtils INSTANCE = new LogUtils();

    private LogUtils() {
    }

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
