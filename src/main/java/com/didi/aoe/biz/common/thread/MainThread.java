package com.didi.aoe.biz.common.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread whatever
     * thread posts it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Object lock = new Object();

    /**
     * Returns false when the handler is missing or the message queue refuses the post.
     */
    public static final boolean post(Runnable runnable) {
        if (handler == null) {
            return false;
        }
        return handler.post(runnable);
    }

    public static final boolean post(Runnable runnable, long delayMillis) {
        if (handler == null) {
            return false;
        }
        return handler.postDelayed(runnable, delayMillis);
    }

    public static final Handler getHandler() {
        return handler;
    }

    /**
     * Cancels any pending post of the same runnable before scheduling it, so at most one delayed
     * run stays queued per instance.
     */
    public static final boolean replacePost(Runnable runnable, long delayMillis) {
        if (handler == null) {
            return false;
        }
        handler.removeCallbacks(runnable);
        return handler.postDelayed(runnable,delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(runnable);
    }
}
