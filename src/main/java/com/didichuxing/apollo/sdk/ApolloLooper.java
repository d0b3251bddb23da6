/*
 * Calls apollo.stop() repeatedly at a fixed period, using either a java.util.Timer or a scheduled
 * thread pool, through one lazily created shared instance. Both ways share the isRunning flag:
 * starting either one does nothing while either runs, and stopping either makes any later tick of
 * both return without calling stop(). The period is read when a schedule starts, so setInterval
 * affects only the next start.
 */
package com.didichuxing.apollo.sdk;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ApolloLooper {
    public static final long MIN_INTERVAL = 5000;
    public static final long DEFAULT_INTERVAL = 15 * 60 * 1000;

    public TimerTask timerTask;
    public Timer timer;
    public IApollo apollo;
    public long interval = DEFAULT_INTERVAL;

    public ScheduledThreadPoolExecutor executor;

    public static volatile ApolloLooper instance;

    public volatile boolean isRunning = false;

    public ApolloLooper(IApollo apollo) {
        this.apollo = apollo;
    }

    /**
     * Double-checked locking on the volatile field. The apollo argument counts only on the first
     * call; later callers get the existing looper, whatever they pass.
     */
    public static ApolloLooper getInstance(IApollo apollo) {
        if (instance == null) {
            synchronized (ApolloLooper.class) {
                if (instance == null) {
                    instance = new ApolloLooper(apollo);
                }
            }
        }
        return instance;
    }

    public void setInterval(long interval) {
        // Clamps to at least MIN_INTERVAL, so 1000 becomes 5000 while the default 900000 (15
        // minutes) stays as it is.
        this.interval = interval >= MIN_INTERVAL ? interval : MIN_INTERVAL;
    }

    public final synchronized void startTimer() {
        if (isRunning) {
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }
        // A fresh TimerTask is made on each start because a cancelled task can't be scheduled
        // again; the Timer and its thread are reused.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!isRunning) {
                    return;
                }
                if (apollo != null) {
                    apollo.stop();
                }
            }
        };
        timer.schedule(timerTask, interval, interval);
        isRunning = true;
    }

    public final synchronized void stopTimer() {
        isRunning = false;

        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    public synchronized void startExecutor() {
        if (isRunning) {
            return;
        }

        if (executor != null && !executor.isShutdown()) {
            // A pool can still be live here if stopTimer cleared isRunning while it ran. It is
            // shut down so that two schedules don't run side by side.
            executor.shutdownNow();
        }
        int threadCount = 5;
        this.executor = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(threadCount);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!isRunning) {
                    return;
                }
                if (apollo != null) {
                    apollo.stop();
                }
            }
        };
        // The first run comes after one full interval and then repeats every interval, in
        // milliseconds.
        executor.scheduleAtFixedRate(runnable, interval, interval, TimeUnit.MILLISECONDS);
        isRunning = true;
    }

    public synchronized void stopExecutor() {
        isRunning = false;
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
