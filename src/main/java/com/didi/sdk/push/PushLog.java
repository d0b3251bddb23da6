package com.didi.sdk.push;

import android.util.Log;

/** The push client's log; lines below the level (android.util.Log priorities) are dropped. */
public final class PushLog {
    private static volatile int sLevel = Log.INFO;

    private PushLog() {
    }

    public static void setLevel(int level) {
        sLevel = level;
    }

    public static int getLevel() {
        return sLevel;
    }

    static void log(int priority, String msg) {
        if (priority >= sLevel) {
            Log.println(priority, "PushClient", msg);
        }
    }
}
