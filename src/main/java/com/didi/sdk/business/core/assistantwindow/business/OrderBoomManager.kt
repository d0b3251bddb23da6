/*
 * Tracks a boom status from a configured list of time ranges and reports it to the listener as -1,
 * 0 or 1. refreshConfig posts the new config through ThreadUtils, and each check reads server time
 * in seconds, picks a range, notifies the listener and queues checkBoomStatusTask for the next
 * boundary. The config and that one queued task are the shared state, and every check first
 * removes the queued task.
 */
package com.didi.sdk.business.core.assistantwindow.business

import com.didi.sdk.business.api.AppConfigProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.assistantwindow.api.model.OrderBoomConf
import com.didi.sdk.business.core.assistantwindow.api.model.OrderBoomConf.BoomRange
import com.didi.sdk.business.core.assistantwindow.util.AssistantWindowLog
import com.didi.sdk.tools.utils.ThreadUtils

/**
 * 爆单状态管理器
 * - 0: 即将爆单，未到爆单时间
 * - 1: 爆单中，在爆单时间段内
 * - -1: 其他情况
 */
class OrderBoomManager(private val listener: OnOrderBoomStatusChangeListener) {

    interface OnOrderBoomStatusChangeListener {

        fun onChanged(status: Int)


    }

    private var config: OrderBoomConf? = null

    fun refreshConfig(newConfig: OrderBoomConf?) {
        ThreadUtils.post {
            // Compared with equals, so an unchanged config neither notifies the listener nor
            // replaces the queued check.
            if (config != newConfig) {
                config = newConfig
                checkBoomStatus()
            }
        }
    }

    /**
     * 检查爆单状态
     * - 0: 即将爆单，未到爆单时间
     * - 1: 爆单中，在爆单时间段内
     * - -1: 其他情况
     */
    private fun checkBoomStatus() {
        removeCheckBoomStatusTask()
        val now = AppConfigProvider.getInstance().serverTimeProvider.currentTimeInSeconds()
        val range = getLatestBoomRange(now)
        val timeDiff = config?.timeDiff ?: 0L
        Logger2.getInstance().debug(AssistantWindowLog.TAG, "range: ${range}, serverTime: ${now}, diff: ${timeDiff}")
        if (range == null) {
            listener.onChanged(-1)
            return
        }
        val start = range.start ?: 0L
        val end = range.end ?: 0L
        // 按配置的时间差提前检测爆单
        val startWithTimeDiff = start -  timeDiff
        // With start 1000, end 1600 and timeDiff 300: now 600 gives -1 and a recheck in 100 s, now
        // 800 gives 0 and a recheck in 200 s, now 1200 gives 1 and a recheck in 400 s.
        when {
            // 未达到爆单时间
            now < startWithTimeDiff -> {
                listener.onChanged(-1)
                ThreadUtils.postDelayed(
                    checkBoomStatusTask, (startWithTimeDiff - now) * 1000
                )
            }
            // 即将到达爆单时间
            now < start -> {
                listener.onChanged(0)
                ThreadUtils.postDelayed(
                    checkBoomStatusTask, (start - now) * 1000
                )
            }

            now < end -> {
                listener.onChanged(1)
                ThreadUtils.postDelayed(
                    checkBoomStatusTask, (end - now) * 1000
                )
            }

            else -> {
                // Nothing is rescheduled here, so the next check comes only from refreshConfig.
                listener.onChanged(-1)
            }
        }
    }

    /**
     * 取消所有触发爆单检查的任务
     */
    private fun removeCheckBoomStatusTask() {
        ThreadUtils.removeCallbacks(checkBoomStatusTask)
    }

    private fun getLatestBoomRange(now: Long): BoomRange? {
        val ranges = config?.boomRanges
        if (ranges.isNullOrEmpty()) {
            return null
        }
        for ((index, range) in ranges.withIndex()) {
            // The first range's window opens at 0, so a range matches from the previous range's
            // end up to its own end, which covers the early-warning gap before its start.
            val prevEnd = config?.boomRanges?.getOrNull(index-1)?.end ?: 0L
            val end = range.end ?: 0L
            if (prevEnd <= now && now < end) {
                return range
            }
        }
        return null
    }

    private val checkBoomStatusTask = Runnable {
        checkBoomStatus()
    }

}
