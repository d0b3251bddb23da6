package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main looper that ticks every interval, last with 0 when the time is up, then
 * finishes; cancel() stops it without a report (a cancel from the finishing tick must not tick again).
 */
public abstract class PausableCountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean running;

    public PausableCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                onTick(0L);
                onFinish();
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(left, countDownInterval));
        }
    };

    public synchronized PausableCountDownTimer start() {
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        running = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.removeCallbacks(tick);
        handler.post(tick);
        return this;
    }

    /** Stops the count-down. */
    public synchronized void cancel() {
        handler.removeCallbacks(tick);
        running = false;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onPause(long millisUntilPause);

    public abstract void onFinish();
}
