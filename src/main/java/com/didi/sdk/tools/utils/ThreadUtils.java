package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's threads: the main-thread handler, a worker pool ("kf-executor"), one IO thread
 * ("kf-io"), a scheduler ("kf-schedule") and one sequential thread ("kf-sequence").
 */
public final class ThreadUtils {

    public static final ThreadUtils instance = new ThreadUtils();

    private static final AtomicInteger EXECUTOR_COUNTER = new AtomicInteger();
    private static final AtomicInteger IO_COUNTER = new AtomicInteger();
    private static final AtomicInteger SCHEDULE_COUNTER = new AtomicInteger();
    private static final AtomicInteger SEQUENCE_COUNTER = new AtomicInteger();

    private static volatile Handler sMain;
    private static volatile ThreadPoolExecutor sExecutor;
    private static volatile ThreadPoolExecutor sIo;
    private static volatile ScheduledThreadPoolExecutor sSchedule;
    private static volatile ExecutorService sSequence;

    private ThreadUtils() {
    }

    /** The main-thread handler, as a holder for callers that post through it. */
    public static final class Main {
        private Main() {
        }

        public static void post(Runnable r) {
            ThreadUtils.post(r);
        }

        public static void postDelayed(Runnable r, long delayMillis) {
            ThreadUtils.postDelayed(r, delayMillis);
        }

        public static void remove(Runnable r) {
            ThreadUtils.removeCallbacks(r);
        }
    }

    public static int cpuCount() {
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }

    public static int maxPoolSize() {
        return cpuCount() * 2 + 1;
    }

    public static AtomicInteger executorThreadCounter() { return EXECUTOR_COUNTER; }
    public static AtomicInteger ioThreadCounter() { return IO_COUNTER; }
    public static AtomicInteger scheduleThreadCounter() { return SCHEDULE_COUNTER; }
    public static AtomicInteger sequenceThreadCounter() { return SEQUENCE_COUNTER; }

    public static Handler mainHandler() {
        if (sMain == null) {
            synchronized (ThreadUtils.class) {
                if (sMain == null) {
                    sMain = MainHandlerFactory.INSTANCE.invoke();
                }
            }
        }
        return sMain;
    }

    public static ThreadPoolExecutor executor() {
        if (sExecutor == null) {
            synchronized (ThreadUtils.class) {
                if (sExecutor == null) {
                    sExecutor = ExecutorFactory.INSTANCE.invoke();
                }
            }
        }
        return sExecutor;
    }

    public static ThreadPoolExecutor ioExecutor() {
        if (sIo == null) {
            synchronized (ThreadUtils.class) {
                if (sIo == null) {
                    sIo = IoExecutorFactory.INSTANCE.invoke();
                }
            }
        }
        return sIo;
    }

    public static ScheduledThreadPoolExecutor scheduler() {
        if (sSchedule == null) {
            synchronized (ThreadUtils.class) {
                if (sSchedule == null) {
                    sSchedule = ScheduleExecutorFactory.INSTANCE.invoke();
                }
            }
        }
        return sSchedule;
    }

    public static ExecutorService sequenceExecutor() {
        if (sSequence == null) {
            synchronized (ThreadUtils.class) {
                if (sSequence == null) {
                    sSequence = SequenceExecutorFactory.INSTANCE.invoke();
                }
            }
        }
        return sSequence;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // ---- main thread
    public static void post(Runnable r) {
        if (r != null) {
            mainHandler().post(r);
        }
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        if (r != null) {
            mainHandler().postDelayed(r, delayMillis);
        }
    }

    public static void removeCallbacks(Runnable r) {
        if (r != null) {
            mainHandler().removeCallbacks(r);
        }
    }

    public static void removeCallback(Runnable r) {
        removeCallbacks(r);
    }

    /** Runs r now when on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable r) {
        if (r == null) {
            return;
        }
        if (isMainThread()) {
            r.run();
        } else {
            post(r);
        }
    }

    public static void runOnUiThread(Runnable r) {
        runOnMainThread(r);
    }

    // ---- background
    public static void execute(Runnable r) {
        if (r != null) {
            executor().execute(r);
        }
    }

    public static Future<?> submit(Runnable r) {
        return r == null ? null : executor().submit(r);
    }

    public static void runInBackground(Runnable r) {
        execute(r);
    }

    public static void runAsync(Runnable r) {
        execute(r);
    }

    public static void executeIo(Runnable r) {
        if (r != null) {
            ioExecutor().execute(r);
        }
    }

    public static void executeInSequence(Runnable r) {
        if (r != null) {
            sequenceExecutor().execute(r);
        }
    }

    public static ScheduledFuture<?> schedule(Runnable r, long delayMillis) {
        return scheduler().schedule(r, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable r, long initialDelayMillis, long periodMillis) {
        return scheduler().scheduleAtFixedRate(r, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    /** A configured interval in milliseconds, raised to at least one minute. */
    public static long adjustInterval(long millis) {
        return Math.max(60_000L, millis);
    }

    // instance forms for callers that go through ThreadUtils.instance
    public void executeTask(Runnable r) {
        execute(r);
    }
}
