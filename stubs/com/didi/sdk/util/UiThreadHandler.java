// Stand-in for the maker's common util SDK (com.didi.sdk.util.UiThreadHandler): not in the first commit; posts on the main looper.
package com.didi.sdk.util;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiThreadHandler() {
    }

    public static boolean post(Runnable r) {
        return MAIN.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return MAIN.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        MAIN.removeCallbacks(r);
    }
}
