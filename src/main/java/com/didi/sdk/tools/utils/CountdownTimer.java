package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 * <p>
 * Example of showing a 30 second countdown in a text field:
 * <p>
 * <pre class="prettyprint">
 * new CountdownTimer(30000, 1000) {
 * <p>
 *     public void onTick(long millisUntilFinished) {
 *         mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 *     }
 * <p>
 *     public void onFinish() {
 *         mTextField.setText("done!");
 *     }
 * }.start();
 * </pre>
 * <p>
 * The calls to {@link #onTick(long)} are synchronized to this object so that
 * one call to {@link #onTick(long)} won't ever occur before the previous
 * callback is complete.  This is only relevant when the implementation of
 * {@link #onTick(long)} takes an amount of time to execute that is significant
 * compared to the countdown interval.
 */
public abstract class CountdownTimer {

    /**
     * Duration in millis from {@link #start()} until the countdown finishes.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countdownInterval;

    private long finishAt;

    private boolean cancelled = false;

    private boolean running = false;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        // Reports the state before the change, so listeners see true only when a running timer is
        // cancelled.
        onStateChanged(running);
        cancelled = true;
        running = false;
        // Removes queued ticks; a message already being handled still stops on the cancelled
        // check.
        handler.removeMessages(MSG_TICK);
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountdownTimer start() {
        cancelled = false;
        // A zero or negative duration finishes at once on the calling thread, with no tick.
        if (millisInFuture <= 0) {
            running = false;
            onFinish();
            return this;
        }
        running = true;
        // Uses elapsedRealtime, so the deadline is unaffected by wall-clock changes and keeps
        // counting through deep sleep.
        finishAt = SystemClock.elapsedRealtime() + millisInFuture;
        // The first tick is posted with no delay, so onTick first sees about millisInFuture.
        CountdownTimer.this.handler.sendMessage(CountdownTimer.this.handler.obtainMessage(MSG_TICK));
        return this;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    abstract protected void onTick(long millisUntilFinished);

    /**
     * Callback fired on regular interval when the the last tick will not be full ticker interval. For example if
     * the millisUntilFinished is only 888 millis, we should assign partialInterval with 888 with this method.
     *
     * @param partialTickInterval The partial tick interval remains on millisUntilFinish.
     */
    public void onPartialTick(long partialTickInterval) {

    }

    /**
     * Callback fired when the time is up.
     */
    abstract protected void onFinish();

    /**
     * Called on cancel with whether the timer was running before.
     */
    protected void onStateChanged(boolean running) {
    }

    private static final int MSG_TICK = 1;

    /**
     * Uses the no-argument Handler, so the timer must be built on a thread with a Looper;
     * callbacks run on that thread.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Takes the same lock as cancel and start, so a cancel cannot slip between the check
            // and the next post.
            synchronized (CountdownTimer.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = finishAt - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    running = false;
                    onFinish();
                } else if (millisLeft < countdownInterval) {
                    // For example, 30000 over 1000 can leave 888 ms here; onPartialTick gets 888
                    // and the last message lands on the deadline.
                    onPartialTick(millisLeft);
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                } else {
                    // The time is taken before onTick so the callback's own running time is taken
                    // out of the next delay.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countdownInterval;

                    // For example, with a 1000 ms interval and an onTick taking 2300 ms, delay
                    // starts at -1300 and is raised to 700 to land on the next interval.
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
