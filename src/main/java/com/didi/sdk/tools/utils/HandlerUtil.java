package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Posting on the main thread or on one background handler thread. {@link #put} remembers a
 * due time under a key (for tasks that must wait until then).
 */
public class HandlerUtil {

    private static volatile Handler sBackground;
    private static final Map<String, Long> DUE = new ConcurrentHashMap<>();

    protected HandlerUtil() {
    }

    private static Handler background() {
        if (sBackground == null) {
            synchronized (HandlerUtil.class) {
                if (sBackground == null) {
                    HandlerThread t = new HandlerThread("kf-handler");
                    t.start();
                    sBackground = new Handler(t.getLooper());
                }
            }
        }
        return sBackground;
    }

    public static void post(Runnable r) { ThreadUtils.post(r); }
    public static void postRunnable(Runnable r) { ThreadUtils.post(r); }
    public static void postToMain(Runnable r) { ThreadUtils.post(r); }
    public static void postDelayed(Runnable r, long delayMillis) { ThreadUtils.postDelayed(r, delayMillis); }
    public static void runOnUiThread(Runnable r) { ThreadUtils.runOnMainThread(r); }

    public static void postToBackground(Runnable r) {
        if (r != null) {
            background().post(r);
        }
    }

    public static void postToBackground(Runnable r, long delayMillis) {
        if (r != null) {
            background().postDelayed(r, delayMillis);
        }
    }

    /** Removes r from the main thread and the background thread. */
    public static void removeCallbacks(Runnable r) {
        if (r == null) {
            return;
        }
        ThreadUtils.removeCallbacks(r);
        if (sBackground != null) {
            sBackground.removeCallbacks(r);
        }
    }

    public static void remove(Runnable r) { removeCallbacks(r); }

    /** Remembers that the task under key is due delayMillis from now. */
    public static void put(String key, long delayMillis) {
        if (key != null) {
            DUE.put(key, System.currentTimeMillis() + delayMillis);
        }
    }

    /** Whether the task under key was put and its time has come. */
    public static boolean isDue(String key) {
        Long due = key == null ? null : DUE.get(key);
        return due != null && System.currentTimeMillis() >= due;
    }

    public static void clear(String key) {
        if (key != null) {
            DUE.remove(key);
        }
    }
}
