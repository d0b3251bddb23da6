package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread: {@link #handleTick(long)} every interval with the time left,
 * then {@link #onFinish()}; {@link #cancel()} stops it.
 */
public abstract class TickTimer {

    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopAt;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            long left = stopAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
                return;
            }
            handleTick(left);
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public TickTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public synchronized TickTimer start() {
        cancelled = false;
        stopAt = SystemClock.elapsedRealtime() + millisInFuture;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, Math.min(interval, millisInFuture));
        return this;
    }

    public synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    /** The time left, every interval. */
    public void onTick(long millisUntilFinished) {
    }

    /** Hands the tick on; a subclass may add to it. */
    public void handleTick(long millisUntilFinished) {
        onTick(millisUntilFinished);
    }

    public abstract void onFinish();
}
