/*
 * Wraps PausableCountDownTimer as a countdown with one-second ticks that can be paused, resumed
 * from where it stopped, and permanently destroyed. millisLeft carries the remaining time across
 * pauses: each tick stores it, and startTimer builds a new underlying timer from it. Once destroy
 * is called, startTimer throws, so a fresh instance is needed.
 */
package com.peltelin.driver.order_serving.modifydestination.util;

import com.didi.sdk.tools.utils.PausableCountDownTimer;

public class PauseEnableLocalCountDownTimer {
    public final long countDownTimeInMillis; // 倒计时时间，单位：毫秒
    public OnTimeTickCallback callback; // 心跳接口

    public boolean isDestroyed;//通过destroy调用改为true

    public long millisLeft;//单次休眠后剩余时间

    public PausableCountDownTimer countDownTimer;

    public PauseEnableLocalCountDownTimer(int countDownSeconds,
                                          OnTimeTickCallback callback) {
        // The seconds are multiplied as a long, so 30 becomes 30000 ms without int overflow.
        this.countDownTimeInMillis = countDownSeconds * 1000L;
        this.callback = callback;
        this.millisLeft = countDownTimeInMillis;

    }

    public void start() {
        startTimer();//如果刚创建的倒计时，触发开始
    }

    /**
     * 从剩余时间开始倒计时，已销毁时抛出异常
     */
    public void startTimer() {
        if (isDestroyed) {
            throw new IllegalStateException("Current Timer is dirty. Pls create another one.");
        }

        // Cancelling any running timer first keeps two timers from ticking the callback at once
        // when startTimer is called again.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }

        (countDownTimer = new PausableCountDownTimer(millisLeft, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                callback.onTick(millisLeft);
            }

            @Override
            public void onPause(long millisUntilPause) {
                millisLeft = millisUntilPause;
                callback.onTick(millisLeft);
            }

            @Override
            public void onFinish() {
                //销毁状态下，强行触发心跳结束
                if (isDestroyed) {
                    callback.onTick(millisLeft = 0L);
                }
            }

        }).start();
    }

    /**
     * 暂停倒计时
     */
    public void pause() {
        // Pausing only drops the timer; millisLeft keeps the last ticked value, so the next
        // startTimer resumes from there.
        if (!isDestroyed && countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 销毁，之后不能再启动
     */
    public void destroy() {
        isDestroyed = true;
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 每秒回调
     */
    public interface OnTimeTickCallback {
        void onTick(long millisUntilFinished);
    }
}
