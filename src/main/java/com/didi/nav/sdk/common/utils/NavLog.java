package com.didi.nav.sdk.common.utils;

import android.util.Log;

/** The navigation SDK's log: one line under the caller's tag. */
public final class NavLog {
    private NavLog() {
    }

    public static void log(String tag, String message) {
        Log.i("NavSdk-" + tag, String.valueOf(message));
    }
}
