/*
 * Runs a 30-second deadline for a network request and reports a timeout error to the caller's
 * callback on the main thread. startTimer stores the callback and posts one shared Runnable.
 * stopTimer removes that Runnable. If the Runnable fires first, onTimeOut sends error 9000 with a
 * localized message and sets a flag that getLongTimeOut returns.
 */
package com.peltelin.driver.order_serving.carpool.util

import android.os.Handler
import android.os.Looper
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.peltelin.driver.R
import com.peltelin.driver.app.AppHolder

class TimeOutUtil {

    private val mHandler = Handler(Looper.getMainLooper())
    private var mLongTimeOut = false
    /**
     * Only the latest callback is kept, because each startTimer replaces it; stopTimer does not
     * clear it.
     */
    private var mCallBack: NetRequestCallback<out Any?>? = null

    private val mAction = Runnable {
        onTimeOut()
    }

    private fun onTimeOut() {
        val response = BaseNetResponse(IS_LONG_TIME_OUT_ERROR_NO,
                AppHolder.getApp().resources.getString(R.string.driver_sdk_network_timeout_error))
        mCallBack?.onReceiveError(null, response)
        // The flag is set after the callback runs, so getLongTimeOut still returns false inside
        // onReceiveError.
        mLongTimeOut = true
        Logger2.getInstance().info("TimeOutUtil RUN --- time out error mLongTimeOut = $mLongTimeOut")
    }

    fun startTimer(callback: NetRequestCallback<out Any?>) {
        mLongTimeOut = false
        mCallBack = callback
        // Each call posts mAction again, and removeCallbacks in stopTimer removes every pending
        // post of it.
        mHandler.postDelayed(mAction, DELAY_TIME)
        Logger2.getInstance().info("TimeOutUtil startTimer() --- mLongTimeOut = $mLongTimeOut")
    }

    fun stopTimer() {
        mHandler.removeCallbacks(mAction)
        Logger2.getInstance().info("TimeOutUtil stopTimer() --- ")
    }

    fun getLongTimeOut(): Boolean {
        return mLongTimeOut
    }

    companion object {
        //http返回30s后超时
        const val DELAY_TIME: Long = 30 * 1000
        const val IS_LONG_TIME_OUT_ERROR_NO = 9000
    }
}
