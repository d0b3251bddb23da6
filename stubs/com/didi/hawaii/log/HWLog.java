// Stand-in for the Hawaii map SDK's log (com.didi.hawaii.log): the SDK is not served; writes to logcat.
package com.didi.hawaii.log;

import android.util.Log;

public final class HWLog {

    private HWLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
