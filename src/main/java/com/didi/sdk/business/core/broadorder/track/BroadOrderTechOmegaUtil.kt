/*
 * Runs delayed watchdogs that report an error event when an expected step of the broad-order flow
 * does not happen in time: cache cleanup (two timers, V1 and V2), the broad-order page opening,
 * and the order serving page opening. Timeouts come from experiment parameters of one toggle, read
 * in the companion's init and again on each toggle change, and a timeout of 0 disables that
 * watchdog. Each start method stores the oid and posts a Runnable on Schedulers, and the matching
 * stop method or the report itself removes it. The order serving watchdog also registers the
 * companion for activity lifecycle callbacks, so creating a serving page activity cancels it.
 */
package com.didi.sdk.business.core.broadorder.track

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.didi.sdk.business.api.ActivityProvider
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.ServingPageService
import com.didi.sdk.business.api.ToggleService
import com.didi.sdk.business.api.ToggleServiceProvider
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.TextUtil
import com.didichuxing.apollo.sdk.IToggle

import orderserving.ServingPageRouter

import assistwindow.AssistWindow

class BroadOrderTechOmegaUtil {

    companion object : ToggleService.ToggleListener, Application.ActivityLifecycleCallbacks {
        private const val TAG = "HhBroadOrderTechOmegaUtil -> "
        private fun logInfo(info: String) {
            Logger2.getLogger().info(TAG + info)
        }

        @JvmStatic
        fun onOpenFromBackground(isOpenFromBackground: Boolean) {
        }

        /**
         * 播单页悬浮是否显示状态
         */
        @JvmStatic
        fun updateFloatWindowState(
            isFloatWindowVisible: Boolean,
            isAppBackGround: Boolean
        ) {
        }

        /**
         * Called by the toggle service with the toggle registered in init and reloads all four
         * timeouts. Watchdogs already posted keep their delay, but their report checks the new
         * values, so a watchdog whose timeout is now 0 reports nothing.
         */
        override fun onToggleChanged(toggle: IToggle) {
            //  在这里可以对超时配置进行动态获取赋值
            loadTimeoutConfigFor(toggle)
        }

        /**
         * Experiment params are in seconds and are stored in milliseconds. A missing experiment or
         * param yields 0, and a disallowed toggle zeroes all four timeouts, which disables every
         * watchdog.
         */
        private fun loadTimeoutConfigFor(toggle: IToggle) {
            if (toggle.allow()) {
                // Example: broadorder_cache_timeout = 30 gives 30 * 1000L = 30000 ms. Multiplying
                // by 1000L makes the product a Long, so large second values do not overflow Int.
                orderCacheTimeout = (toggle.getExperiment()
                    ?.getIntParam("broadorder_cache_timeout", 0) ?: 0) * 1000L

                orderCacheTimeoutV2 = (toggle.getExperiment()
                    ?.getIntParam("broadorder_cache_timeout_v2", 0) ?: 0) * 1000L

                // V2 is dropped when it equals V1. For example, both 30 make V2 0, so the same
                // delay is not reported twice at once, while 30 and 60 keep both timers.
                if (orderCacheTimeoutV2 > 0 && orderCacheTimeoutV2 == orderCacheTimeout) {
                    orderCacheTimeoutV2 = 0
                    logInfo("播单缓存清理超时监控V2因超时时间与V1相同，已禁用！！！")
                }

                broadOrderPageShowTimeout = (toggle.getExperiment()
                    ?.getIntParam("broadorder_show_timeout", 0) ?: 0) * 1000L

                orderServingPageShowTimeout = (toggle.getExperiment()
                    ?.getIntParam("orderserving_show_timeout", 0) ?: 0) * 1000L
            } else {
                orderCacheTimeout = 0
                orderCacheTimeoutV2 = 0
                broadOrderPageShowTimeout = 0
                orderServingPageShowTimeout = 0
            }

            // Only logs the resulting state of each watchdog; nothing here starts or cancels a
            // timer.
            if (orderCacheTimeout > 0) {
                logInfo("播单缓存清理超时监控已开启，超过${orderCacheTimeout}毫秒未清理时上报")
            } else {
                logInfo("播单缓存清理超时监控已禁用")
            }

            if (orderCacheTimeoutV2 > 0) {
                logInfo("播单缓存清理超时监控V2已开启，超过${orderCacheTimeoutV2}毫秒未清理时上报")
            } else {
                logInfo("播单缓存清理超时监控V2已禁用")
            }

            if (broadOrderPageShowTimeout > 0) {
                logInfo("播单页拉起异常监控已开启，超过${broadOrderPageShowTimeout}毫秒未打开时上报")
            } else {
                logInfo("播单页拉起异常监控已禁用")
            }

            if (orderServingPageShowTimeout > 0) {
                logInfo("行程中页拉起异常监控已开启，超过${orderServingPageShowTimeout}毫秒未打开时上报")
            } else {
                logInfo("行程中页拉起异常监控已禁用")
            }
        }

        //  订单缓存清理超时上报
        private var trackingOrderCacheOid: String? = null
        /**
         * Delay in ms for the first cache timer. The oid field above is shared by both cache
         * timers and is not cleared by stopOrderCacheTimeoutMonitor.
         */
        private var orderCacheTimeout: Long = 0
        /**
         * Delay for the second cache timer; loadTimeoutConfigFor forces it to 0 when it equals
         * orderCacheTimeout.
         */
        private var orderCacheTimeoutV2: Long = 0

        //  播单页拉起异常上报
        private var trackingBroadOrderPageOid: String? = null
        /**
         * Records whether the app was in the background, sent as is_background. It is taken at
         * start, or at report time when reportBroadOrderPageShowFailure gets timeoutLimit <= 0.
         */
        private var trackingBroadOrderPageAppOnBackground = false
        private var trackingBroadOrderPageAssistWindowShowing = false
        private var broadOrderPageShowTimeout: Long = 0

        //  行程中页拉起异常上报
        private var trackingOrderServingPageOid: String? = null
        /**
         * Snapshots for the order serving report, taken only in startOrderServingPageMonitor. If
         * that snapshot throws inside runCatching, the values from the previous run remain.
         */
        private var trackingOrderServingPageAppOnBackground = false
        private var trackingOrderServingPageAssistWindowShowing = false
        private var orderServingPageShowTimeout: Long = 0

        /**
         * Must stay after the field declarations. Kotlin runs property initializers and init
         * blocks in source order, so placing it earlier would let the "= 0" initializers overwrite
         * the loaded timeouts. Passing this registers the companion for later onToggleChanged
         * calls.
         */
        init {
            loadTimeoutConfigFor(ToggleServiceProvider.getInstance().getToggle("kfdriver_mixing_err_report",
                false, this))
        }

        /**
         * 开启播单缓存清理超时监控
         */
        @JvmStatic
        fun startOrderCacheTimeoutMonitor(oid: String?) {
            // An empty or null oid starts nothing and leaves the previous oid and any posted
            // timers untouched.
            if (TextUtil.isEmpty(oid)) {
                return
            }

            // Cleared first so that, with both timers disabled, a timer still pending from an
            // earlier start finds a null oid and reports nothing.
            trackingOrderCacheOid = null
            if (orderCacheTimeout > 0) {
                logInfo("开始监控：播单缓存清理超时异常 $oid")
                trackingOrderCacheOid = oid
                Schedulers.postDelayed(trackOrderCacheTask, orderCacheTimeout)
            } else {
                logInfo("播单缓存清理超时监控未启用")
            }

            // Independent of V1. With V1 = 30000 and V2 = 60000, both Runnables are posted for the
            // same oid and each may report.
            if (orderCacheTimeoutV2 > 0) {
                logInfo("开始监控V2：播单缓存清理超时异常 $oid")
                trackingOrderCacheOid = oid
                Schedulers.postDelayed(trackOrderCacheTaskV2, orderCacheTimeoutV2)
            } else {
                logInfo("播单缓存清理超时监控V2未启用")
            }
        }

        /**
         * 停止播单缓存清理超时监控
         */
        @JvmStatic
        fun stopOrderCacheTimeoutMonitor(oid: String?) {
            logInfo("停止监控：播单缓存清理超时异常")
            // Removes both timers whatever the oid argument is; the argument is not compared with
            // the tracked oid.
            Schedulers.removeCallbacks(trackOrderCacheTask)
            Schedulers.removeCallbacks(trackOrderCacheTaskV2)
        }

        /**
         * 发起监控播单页拉起异常
         */
        @JvmStatic
        fun startBroadOrderPageMonitor(oid: String?) {
            if (broadOrderPageShowTimeout <= 0) {
                logInfo("播单页拉起异常监控未启用")
                return
            }

            if (TextUtil.isEmpty(oid)) {
                return
            }

            logInfo("开始监控：播单页拉起异常 $oid")
            // The oid is stored before the snapshot, so the Runnable reports this order even if
            // the snapshot throws. runCatching swallows failures from the app context or
            // AssistWindow and keeps the previous flags.
            trackingBroadOrderPageOid = oid
            runCatching {
                val context = ActivityProvider.getInstance().appContext
                trackingBroadOrderPageAppOnBackground =
                    ActivityUtils.AppState.isAppInBackground(context)
                trackingBroadOrderPageAssistWindowShowing =
                    AssistWindow.getInstance().isShowing()
            }
            // Fires reportBroadOrderPageShowFailure after the delay unless
            // stopBroadOrderPageMonitor or a direct report removes it first.
            Schedulers.postDelayed(trackBroadOrderPageShowTask, broadOrderPageShowTimeout)
        }

        /**
         * 停止播单页拉起异常监控
         */
        @JvmStatic
        fun stopBroadOrderPageMonitor(oid: String?) {
            logInfo("停止监控：播单页拉起异常")
            trackingBroadOrderPageOid = null
            Schedulers.removeCallbacks(trackBroadOrderPageShowTask)
        }

        /**
         * 开启行程中页拉起异常监控
         */
        @JvmStatic
        fun startOrderServingPageMonitor(oid: String?) {
            if (orderServingPageShowTimeout <= 0) {
                logInfo("行程中页拉起异常监控未启用")
                return
            }

            if (TextUtil.isEmpty(oid)) {
                return
            }

            logInfo("开始监控：行程中页拉起异常 $oid")
            trackingOrderServingPageOid = oid
            runCatching {
                val context = ActivityProvider.getInstance().appContext
                trackingOrderServingPageAppOnBackground =
                    ActivityUtils.AppState.isAppInBackground(context)
                trackingOrderServingPageAssistWindowShowing =
                    AssistWindow.getInstance().isShowing()
            }
            Schedulers.postDelayed(trackOrderServingPageShowTask, orderServingPageShowTimeout)
            // Lets onActivityCreated cancel this watchdog when a serving page activity is created;
            // both the stop method and the report unregister it again.
            registerLifecycleCallbacks()
        }

        /**
         * 停止行程中页拉起异常监控
         */
        @JvmStatic
        private fun stopOrderServingPageMonitor(oid: String?) {
            // Reached only from onActivityCreated, once a serving page activity has been created
            // within the delay.
            logInfo("停止监控：行程中页拉起异常 $oid")
            trackingOrderServingPageOid = null
            Schedulers.removeCallbacks(trackOrderServingPageShowTask)
            unregisterLifecycleCallbacks()
        }

        /**
         * Shared by both cache Runnables. They pass the same oid field with their own timeout, so
         * bo_cache_timeout tells which timer fired.
         */
        private fun reportOrderCacheTimeoutFor(oid: String?, timeout: Long) {
            // The timeout is the value read when the Runnable runs, so a toggle change to 0 after
            // posting suppresses the report.
            if (timeout <= 0) {
                logInfo("播单缓存清理超时监控未启用")
                return
            }

            if (TextUtil.isEmpty(oid)) {
                return
            }

            logInfo("播单缓存超时（$timeout）未清理!!!")
            // Payload type 1 marks a cache timeout, type 2 the broad-order page and type 3 the
            // order serving page. Each report is sent under both event names.
            val map = mapOf(
                "oid" to oid,
                "type" to 1,
                "bo_cache_timeout" to timeout
            )
            EventTracker.getInstance().trackEvent(
                "tech_broadorder_err",
                map
            )
            EventTracker.getInstance().trackEvent(
                "hh_broadorder_err_bt",
                map
            )

            Schedulers.removeCallbacks(trackOrderCacheTask)
        }

        /**
         * 通知播单页可能异常
         */
        @JvmStatic
        fun reportBroadOrderPageShowFailure(oid: String?, timeoutLimit: Long) {
            // Also a public entry point. The Runnable passes the configured timeout, while other
            // callers may pass timeoutLimit <= 0, which refreshes the snapshot at report time
            // instead of using the one taken at start.
            if (broadOrderPageShowTimeout <= 0) {
                logInfo("播单页拉起异常监控未启用")
                return
            }

            if (TextUtil.isEmpty(oid)) {
                return
            }

            logInfo("播单页拉起失败!!!（oid：$oid，超时时间：$timeoutLimit）")
            if (timeoutLimit <= 0) {
                runCatching {
                    val context = ActivityProvider.getInstance().appContext
                    trackingBroadOrderPageAppOnBackground =
                        ActivityUtils.AppState.isAppInBackground(context)
                    trackingBroadOrderPageAssistWindowShowing =
                        AssistWindow.getInstance().isShowing()
                }
            }
            val map = mapOf(
                "oid" to oid,
                "type" to 2,
                "bo_show_timeout" to timeoutLimit,
                "is_background" to trackingBroadOrderPageAppOnBackground,
                "is_as_window_showing" to trackingBroadOrderPageAssistWindowShowing,
            )
            EventTracker.getInstance().trackEvent(
                "tech_broadorder_err",
                map
            )
            EventTracker.getInstance().trackEvent(
                "hh_broadorder_err_bt",
                map
            )

            // Clearing the oid and removing the Runnable give at most one report per start, so a
            // direct call also cancels the pending timer.
            trackingBroadOrderPageOid = null
            Schedulers.removeCallbacks(trackBroadOrderPageShowTask)
        }

        /**
         * 行程中页可能异常
         */
        @JvmStatic
        private fun reportOrderServingPageShowFailure(oid: String?, timeoutLimit: Long) {
            // Unregisters before the guards, so the lifecycle callbacks are dropped even when the
            // report is skipped.
            unregisterLifecycleCallbacks()
            if (orderServingPageShowTimeout <= 0) {
                logInfo("行程中页拉起异常监控未启用")
                return
            }

            if (TextUtil.isEmpty(oid)) {
                return
            }

            logInfo("行程中页拉起失败!!!（oid：$oid，超时时间：$timeoutLimit）")
            val map = mapOf(
                "oid" to oid,
                "type" to 3,
                "os_show_timeout" to timeoutLimit,
                "is_background" to trackingOrderServingPageAppOnBackground,
                "is_as_window_showing" to trackingOrderServingPageAssistWindowShowing,
            )
            EventTracker.getInstance().trackEvent(
                "tech_broadorder_err",
                map
            )
            EventTracker.getInstance().trackEvent(
                "hh_broadorder_err_bt",
                map
            )

            trackingOrderServingPageOid = null
            Schedulers.removeCallbacks(trackOrderServingPageShowTask)
        }

        /**
         * Each Runnable reads the oid and timeout fields when it runs, not when it was posted. As
         * single instances, they are what removeCallbacks matches.
         */
        private val trackOrderCacheTaskV2 = Runnable { reportOrderCacheTimeoutFor(trackingOrderCacheOid, orderCacheTimeoutV2) }
        private val trackOrderCacheTask = Runnable { reportOrderCacheTimeoutFor(trackingOrderCacheOid, orderCacheTimeout) }
        private val trackBroadOrderPageShowTask = Runnable { reportBroadOrderPageShowFailure(trackingBroadOrderPageOid, broadOrderPageShowTimeout) }
        private val trackOrderServingPageShowTask = Runnable { reportOrderServingPageShowFailure(trackingOrderServingPageOid, orderServingPageShowTimeout) }

        /**
         * Either check counts as a serving page. The watchdog stops on creation, so any such
         * activity created within the delay cancels the report.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (ServingPageRouter.getInstance().isServingPage(activity) ||
                ServingPageService.getInstance().isOrderServingPage(activity)
            ) {
                stopOrderServingPageMonitor(trackingOrderServingPageOid)
            }
        }
        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        /**
         * Registering and unregistering pass the same companion instance to the application from
         * ActivityProvider, so the two calls pair up.
         */
        private fun registerLifecycleCallbacks() {
            ActivityProvider.getInstance().getApplication().registerActivityLifecycleCallbacks(this)
        }

        private fun unregisterLifecycleCallbacks() {
            ActivityProvider.getInstance().getApplication().unregisterActivityLifecycleCallbacks(this)
        }
    }
}
