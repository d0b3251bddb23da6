/*
 * Wraps a five-second Android CountDownTimer that ticks each second and reports its events to an
 * optional listener. start hands the listener a button text and starts the timer, and the timer's
 * finish is forwarded as onFinish. Only the first start call has effect, since nothing here clears
 * the start flag.
 */
package com.sdk.address.address.confirm.departure

import android.os.CountDownTimer

class DepartureCountDownTimer
{
    var mCountDownTimerListener: CountDownTimerListener? = null
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * 倒计时状态值，用于判是否可以开启：避免重复点击开启倒计时请求
     */
    private var isCountDownTimerStart = false

    fun start(resetButtonText: String)
    {
        if (!isCountDownTimerStart)
        {
            isCountDownTimerStart = true
            mCountDownTimerListener?.resetButtonText(resetButtonText)
            mCountDownTimer?.start()
        }
    }

    // Notifies the listener before cancelling; the start flag stays set.
    fun stop()
    {
        mCountDownTimerListener?.onStop()
        mCountDownTimer?.cancel()
    }

    companion object
    {
        const val TIME_TOTAL = 5000L
        const val TIME_INTERVAL = 1000L
    }

    init
    {
        // Built in init, after the null initializer above has run, so the timer exists before
        // start or stop is called; ticks are ignored.
        mCountDownTimer = object : CountDownTimer(TIME_TOTAL, TIME_INTERVAL)
        {
            override fun onTick(millisUntilFinished: Long)
            {
            }

            override fun onFinish()
            {
                mCountDownTimerListener?.onFinish()
            }
        }
    }
}
