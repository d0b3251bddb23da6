/*
 * Reports memory figures and the top page name as a tracking event, once per interval, while a
 * remote toggle allows it. A countdown timer fires the report from onFinish and then restarts
 * itself, so it repeats until onDestroy cancels it. startMemoryMonitor cancels any running timer
 * first, so only one timer exists at a time.
 */
package com.peltelin.driver.util

import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.tools.utils.LocalCountDownTimer

object MemoryDetectManager {

    /**
     * Read lazily once, so later toggle changes are not seen by this object.
     */
    private val mApolloToggle by lazy {
        Apollo.getInstance().getToggle("hhdriver_memory_detect_toggle")
    }

    private val mIntervalTime: Int by lazy {
        // The value is in seconds: the default of 60 becomes a 60000 ms countdown.
        mApolloToggle.experiment.getValue("polling_interval_time", 60)
    }

    private var mTimer: LocalCountDownTimer? = null

    @JvmStatic
    fun startMemoryMonitor() {
        onDestroy()
        if (mApolloToggle.isEnabled && mIntervalTime > 0) {
            mTimer = object : LocalCountDownTimer(mIntervalTime * 1000L, 1000L) {
                override fun onPartialTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    onFinishHandle()
                    // restart this countdown for the next polling round
                    start()
                }
            }
            mTimer?.start()
        }
    }

    private fun onFinishHandle() {
        val para = HashMap<String, Any?>()
        // Consumed memory is divided by 1024, while available and total memory are divided by
        // 1048576 (1024 × 1024).
        para["consume_mem"] = CrashMessageUtils.getConsumeMem() / 1024.toDouble()
        para["avail_mem"] = CrashMessageUtils.getAvailMem() / 1048576.toDouble()
        para["total_mem"] = CrashMessageUtils.getTotalMem() / 1048576.toDouble()
        // This is null when there is no top activity.
        para["current_page_name"] = ActivityStackHelper.getInstance().topActivity?.javaClass?.canonicalName
        OmegaTracker.getInstance().trackEvent("tech_hh_app_memory_state_bt", para)
    }

    @JvmStatic
    fun onDestroy() {
        mTimer?.cancel()
        // Clearing the field lets startMemoryMonitor call this safely when no timer exists.
        mTimer = null
    }
}
