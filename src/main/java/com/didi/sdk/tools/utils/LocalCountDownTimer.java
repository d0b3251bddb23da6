package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: {@link #onTick} every interval with the time left, then
 * {@link #onZeroTimeTick} once the time is up and {@link #onFinish} last.
 */
public abstract class LocalCountDownTimer {

    private final long millisInFuture;
    private final long countdownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (LocalCountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    onZeroTimeTick(0);
                    onFinish();
                    return;
                }
                long started = SystemClock.elapsedRealtime();
                onTick(left);
                long spent = SystemClock.elapsedRealtime() - started;
                long delay = Math.min(left, countdownInterval) - spent;
                while (delay < 0) {
                    delay += countdownInterval;
                }
                handler.postDelayed(this, delay);
            }
        }
    };

    public LocalCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public final synchronized LocalCountDownTimer start() {
        cancelled = false;
        handler.removeCallbacks(tick);
        if (millisInFuture <= 0) {
            onZeroTimeTick(0);
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    /** Every interval while time is left; by default hands the time left to {@link #onPartialTick}. */
    public void onTick(long millisUntilFinished) {
        onPartialTick(millisUntilFinished);
    }

    /** Every interval while time is left, for timers that only want the ticks. */
    public void onPartialTick(long millisUntilFinished) {
    }

    /** The time is up (called once, right before {@link #onFinish}). */
    public void onZeroTimeTick(long millisUntilFinished) {
    }

    public abstract void onFinish();
}
