/*
 * Moves work onto the Android main thread through one static Handler bound to the main Looper,
 * which is created when the class loads. Callers can run work at once if they are already on that
 * thread, queue it plainly, or queue it after a delay. Delayed work can be tagged with a what code
 * so it can be cancelled later by that code.
 */
package com.didi.map.sdk.assistant;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThread {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Looper getLooper() {
        return HANDLER.getLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // Runs inline only on the main thread, so such a call runs ahead of anything already
        // queued there.
        if (Looper.myLooper() == HANDLER.getLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null || delayMillis < 0) {
            return;
        }

        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void postDelayedWhat(int what, Runnable runnable, long delayMillis) {
        if (runnable == null || delayMillis < 0) {
            return;
        }

        // Wrapping the runnable in a Message with a what code lets removeMessages(what) cancel it
        // later.
        Message msg = Message.obtain(HANDLER, runnable);
        msg.what = what;
        HANDLER.sendMessageDelayed(msg, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void removeMessages(int what) {
        HANDLER.removeMessages(what);
    }

}
