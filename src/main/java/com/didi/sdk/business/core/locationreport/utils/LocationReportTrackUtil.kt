/*
 * Counts consecutive location-upload failures and, when the count reaches a threshold from a
 * remote toggle, logs an error, sends a tracking event tagged with the error type and restarts
 * counting. The companion registers itself as the toggle's listener, so the threshold is read at
 * first use and read again on each toggle change. Callers report each failure through
 * trackLocReportErr and each success through resetLocReportErrCount.
 */
package com.didi.sdk.business.core.locationreport.utils

import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.ToggleServiceProvider
import com.didichuxing.apollo.sdk.IToggle
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.JvmStatic

/**
 * 坐标上传异常监控相关工具类
 */
class LocationReportTrackUtil {

    /**
     * 类属性：检测坐标上传接口的调用是否有异常，当连续失败次数达到阈值时，上报一次埋点
     */
    companion object : ToggleServiceProvider.OnToggleChangedListener {

        //LocReportErrType：错误类型
        const val ERR_TYPE_LOC_EMPTY = 1
        const val ERR_TYPE_REPORT_EXCEPTION = 2
        const val ERR_TYPE_REPORT_FAIL_WITH_PUSH_DISCONNECTED = 3
        const val ERR_TYPE_REPORT_FAIL_WITH_PUSH_CONNECTED = 4

        @Retention(AnnotationRetention.RUNTIME)
        annotation class LocReportErrType

        //坐标上报失败次数的阈值，0表示不开启监控
        private var locUploadErrCountLimit: Int = 0

        //坐标上报连续失败次数的计数，达到阈值上报一次埋点后重置为0
        private var locUploadErrCount: Int = 0

        private const val TAG = "HhLocationReportTrackUtil -> "

        /**
         * Runs on first access to the companion; passing this makes onToggleChanged receive later
         * changes.
         */
        init {
            val toggleService = Apollo.getInstance()
                .getToggle("kfdriver_mixing_err_report", false, this)
            refreshLocReportErrCountLimit(toggleService as IToggle)
        }

        override fun onToggleChanged(toggle: IToggle) {
            refreshLocReportErrCountLimit(toggle)
        }

        /**
         * 坐标上传成功时重置连续失败计数
         */
        @JvmStatic
        fun resetLocReportErrCount() {
            locUploadErrCount = 0
        }

        /**
         * 进行坐标上传失败统计
         */
        @JvmStatic
        fun trackLocReportErr(@LocReportErrType errType: Int) {

            //云控未开启监控，不处理
            if (locUploadErrCountLimit <= 0) {
                // Failures are not counted while disabled, so if counting is enabled later it
                // resumes from the count left before.
                return
            }

            //记录失败一次计数，当连续失败达到阈值时，打印日志并上报埋点
            locUploadErrCount++
            if (locUploadErrCount >= locUploadErrCountLimit) {
                // Example: with a limit of 3, the first two failures only count; the third logs,
                // tracks that failure's errType and resets to 0, so the next event needs three
                // more failures. A success in between resets the count early.
                Logger2.getInstance().e(TAG + "坐标流上报异常（已连续失败${locUploadErrCount}次）")
                OmegaTracker.getInstance()
                    .trackEvent("tech_loc_report_fail", mapOf("err_type" to errType))
                locUploadErrCount = 0
            }
        }

        /**
         * 根据云控情况，刷新监控阈值，当开关关闭时，该阈值会归0，代表不统计检测
         */
        private fun refreshLocReportErrCountLimit(toggle: IToggle) {
            if (toggle.allow()) {
                // The 0 default and the elvis make an absent parameter or experiment mean 0, which
                // disables counting just as a closed toggle does.
                locUploadErrCountLimit = toggle.getExperiment()
                    ?.getParam("loc_report_err_count_down", 0)
                    ?: 0
            } else {
                locUploadErrCountLimit = 0
            }
            if (locUploadErrCountLimit > 0) {
                Logger2.getInstance().e(TAG + "坐标流上传异常监控已开启，每出错${locUploadErrCountLimit}次上报一次埋点")
            } else {
                Logger2.getInstance().e(TAG + "坐标流上传异常监控已禁用")
            }
        }
    }
}
