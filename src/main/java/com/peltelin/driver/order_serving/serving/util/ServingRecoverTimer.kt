/*
 * Runs a self-rescheduling task that stamps the current time in seconds into OrderServingRecord;
 * clear resets the recover record and stops the task.
 */
package com.peltelin.driver.order_serving.serving.util

import com.didi.sdk.tools.utils.ThreadUtils

object ServingRecoverTimer {

    fun startTimer() {
        // Removing first keeps repeated starts from running parallel chains.
        ThreadUtils.removeCallbacks(mRunnable)
        ThreadUtils.post(mRunnable)
    }


    fun clear() {
        OrderServingRecord.setRecoverOrderId("")
        OrderServingRecord.setRecoverRetryCount(0)
        OrderServingRecord.setRecoverTimestamp(0)
        ThreadUtils.removeCallbacks(mRunnable)
    }

    private val mRunnable: Runnable = object : Runnable {
        override fun run() {

            OrderServingRecord.setRecoverTimestamp(System.currentTimeMillis()/1000)

            var duration = ServingRecoverControlApollo.getServingRecoverDuration()
            // Sets a 10-second floor: a configured 5 waits 10 s, while a configured 30 waits 30000
            // ms.
            if (duration <= 10) {
                duration = 10
            }

            ThreadUtils.postDelayed(this, duration * 1000.toLong())
        }
    }

}
