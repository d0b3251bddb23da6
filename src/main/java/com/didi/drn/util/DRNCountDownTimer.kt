/*
 * Calls onFinish once a fixed duration has passed, timed with SystemClock.elapsedRealtime. start
 * stores the deadline and posts a message, and handleMessage reposts itself for the remaining time
 * until the deadline passes. cancel sets a flag and clears the queue, all under the timer's lock.
 * The Handler binds to the Looper of the thread that constructs the timer, and onFinish normally
 * runs there.
 */
package com.didi.drn.util

import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.Log

abstract class DRNCountDownTimer(millisInFuture: Long) {
    /** 倒计时的毫秒数 */
    private val millisInFuture: Long
    private var stopTimeInFuture: Long = 0

    /** 标记Timer是否cancel */
    private var cancelled = false

    init {
        this.millisInFuture = millisInFuture
    }

    /**
     * 取消Timer
     */
    @Synchronized
    fun cancel() {
        cancelled = true
        handler.removeMessages(MSG)
    }

    /**
     * 启动或重新启动Timer
     */
    @Synchronized
    fun start(): DRNCountDownTimer {
        cancelled = false
        // A non-positive duration finishes at once, on the caller's thread.
        if (millisInFuture <= 0) {
            onFinish()
            return this
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture
        // Drops any earlier pending message, so a restart does not run two chains.
        handler.removeMessages(MSG)
        handler.sendMessage(handler.obtainMessage(MSG));
        return this
    }

    /**
     * 倒计时结束时回调
     */
    abstract fun onFinish()


    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            synchronized(this@DRNCountDownTimer) {
                if (cancelled) {
                    return
                }
                // For example, handled at 1003 ms with a deadline of 6000 ms, it reposts after
                // 4997 ms.
                val millisLeft: Long = stopTimeInFuture - SystemClock.elapsedRealtime()
                Log.d("TAG", "handleMessage() called" + msg + Thread.currentThread())
                if (millisLeft <= 0) {
                    onFinish()
                } else {
                    // take actual time
                    sendMessageDelayed(obtainMessage(MSG), millisLeft)
                }
            }
        }
    }

    companion object {
        private const val MSG = 1
    }
}
