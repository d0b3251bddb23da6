// Stand-in for the maker's common util SDK (com.didi.sdk.util.ThreadRunner): not in the first commit; runs work on the main looper.
package com.didi.sdk.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadRunner() {
    }

    /** Runs r on the main thread (later, in the main looper's queue). */
    public static boolean post(Runnable r) {
        return MAIN.post(r);
    }
}
