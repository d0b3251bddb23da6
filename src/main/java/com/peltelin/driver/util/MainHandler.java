/*
 * Runs Runnables on the main thread through one shared Handler bound to the main looper, so code
 * on any thread can post, delay, re-time or cancel work for the UI thread.
 */
package com.peltelin.driver.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static Object lock = new Object();

    public static final boolean post(Runnable runnable) {
        if (handler == null) {
            return false;
        }
        return handler.post(runnable);
    }

    public static final boolean postDelayed(Runnable runnable, long delay) {
        if (handler == null) {
            return false;
        }
        return handler.postDelayed(runnable, delay);
    }

    public static final Handler getHandler() {
        return handler;
    }

    /**
     * Removing the same Runnable instance first restarts its timer: calling this at 0 ms and again
     * at 300 ms with a 500 ms delay runs it once, near 800 ms.
     */
    public static final boolean replaceDelayed(Runnable r, long delayMillis) {
        if (handler == null) {
            return false;
        }
        handler.removeCallbacks(r);
        return handler.postDelayed(r, delayMillis);
    }

    public static void cancel(Runnable r) {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(r);
    }
}
