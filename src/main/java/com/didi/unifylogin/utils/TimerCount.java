/*
 * Countdown timer that forwards each tick and the finish to a listener it holds only weakly, so
 * the timer does not keep the listener alive. Once the listener has been collected, callbacks are
 * dropped without error. Starting and cancelling go through the inherited CountDownTimer methods.
 */
package com.didi.unifylogin.utils;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

/**
 * 计时器，统一管理倒计时
 */
public class TimerCount extends CountDownTimer {
    public WeakReference<TimerListener> listenerRef;

    public TimerCount(long millisInFuture,
                      long countDownInterval,
                      TimerListener listener) {
        super(millisInFuture, countDownInterval);
        listenerRef = new WeakReference<>(listener);
    }


    @Override
    public void onFinish() {
        // The reference may already be cleared, so each callback checks for null before
        // forwarding.
        TimerListener listener = listenerRef.get();
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TimerListener listener = listenerRef.get();
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    public interface TimerListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }
}
