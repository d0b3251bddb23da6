package com.didi.sdk.tools.utils;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

/**
 * Main-thread posting and background work on {@link ThreadUtils}' threads. Delayed tasks posted
 * with {@link #scheduleTask} can be cancelled by the same Runnable.
 */
public final class Schedulers {

    /** The main-thread handler. */
    public static final Handler mainThread = ThreadUtils.mainHandler();

    private static final Map<Runnable, ScheduledFuture<?>> SCHEDULED = new ConcurrentHashMap<>();

    private Schedulers() {
    }

    public static void post(Runnable r) { ThreadUtils.post(r); }
    public static void postDelayed(Runnable r, long delayMillis) { ThreadUtils.postDelayed(r, delayMillis); }
    public static void postDelay(Runnable r, long delayMillis) { ThreadUtils.postDelayed(r, delayMillis); }
    public static void removeCallbacks(Runnable r) { ThreadUtils.removeCallbacks(r); }
    public static void runOnMain(Runnable r) { ThreadUtils.runOnMainThread(r); }
    public static void runOnMainThread(Runnable r) { ThreadUtils.runOnMainThread(r); }
    /** A Kotlin function as it is (no SAM wrapper class in the inline callers' packages). */
    public static void runOnMainThread(kotlin.jvm.functions.Function0<kotlin.Unit> task) { ThreadUtils.runOnMainThread(task::invoke); }
    public static void main(Runnable r) { ThreadUtils.runOnMainThread(r); }

    public static void execute(Runnable r) { ThreadUtils.execute(r); }
    public static void runAsync(Runnable r) { ThreadUtils.execute(r); }
    public static void runInBackground(Runnable r) { ThreadUtils.execute(r); }
    public static void runOnWorker(Runnable r) { ThreadUtils.execute(r); }

    /** Runs r on the worker pool; the Future can cancel it. */
    public static Future<?> submit(Runnable r) { return ThreadUtils.submit(r); }

    /** Runs r on the scheduler after delayMillis; an earlier schedule of the same r is replaced. */
    public static ScheduledFuture<?> scheduleTask(final Runnable r, long delayMillis) {
        if (r == null) {
            return null;
        }
        cancelTask(r);
        ScheduledFuture<?> f = ThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                SCHEDULED.remove(r);
                r.run();
            }
        }, delayMillis);
        SCHEDULED.put(r, f);
        return f;
    }

    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable r, long initialDelayMillis, long periodMillis) {
        if (r == null) {
            return null;
        }
        ScheduledFuture<?> f = ThreadUtils.scheduleAtFixedRate(r, initialDelayMillis, periodMillis);
        SCHEDULED.put(r, f);
        return f;
    }

    /** Cancels r wherever it waits: scheduled, or posted on the main thread. */
    public static void cancelTask(Runnable r) {
        if (r == null) {
            return;
        }
        ScheduledFuture<?> f = SCHEDULED.remove(r);
        if (f != null) {
            f.cancel(false);
        }
        ThreadUtils.removeCallbacks(r);
    }

    public static void cancel(Runnable r) { cancelTask(r); }
    public static void removeTask(Runnable r) { cancelTask(r); }
}
