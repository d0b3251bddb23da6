/*
 * Ends the app's own process when an activity is destroyed, once enough time has passed since the
 * home entry and no top activity remains. entryAppHome records the entry time and registers this
 * object for activity lifecycle callbacks. onActivityDestroyed then checks a kill-detect switch,
 * the recorded time and a toggle-driven minimum delay from killProcessMinTime. It kills only if
 * every check passes.
 */
package com.peltelin.driver.app.compat

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import com.didi.sdk.business.api.AppSwitch
import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.view.BaseRawActivity
import kotlin.jvm.JvmStatic

/**
 * 适应android 14 的主动杀进程方案
 */
object Android14ExitAppUtil : Application.ActivityLifecycleCallbacks {
    /**
     * Default API level needed before killing; the toggle's api_level value overrides it, and 34
     * is Android 14.
     */
    private const val MIN_API_LEVEL_FOR_KILL_BACKGROUND_PROCESS = 34

    /**
     * Elapsed-realtime milliseconds when entryAppHome last ran; it stays 0 until then, and
     * onActivityDestroyed skips the kill for that.
     */
    private var entryAppTimePoint: Long = 0

    @JvmStatic
    fun entryAppHome(app: Application) {
        entryAppTimePoint = SystemClock.elapsedRealtime()

        // Unregistering first keeps repeated entryAppHome calls from adding this object twice, so
        // each destroy is handled only once.
        app.unregisterActivityLifecycleCallbacks(Android14ExitAppUtil)
        app.registerActivityLifecycleCallbacks(Android14ExitAppUtil)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        Logger2.getInstance().log("onActivityStarted " + activity.javaClass.simpleName)
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        Logger2.getInstance().log("onActivityStopped " + activity.javaClass.simpleName)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger2.getInstance().log("onActivityDestroyed " + activity.javaClass.simpleName)

        if (AppSwitch.getInstance().isKillDetectDisabled) {
            return
        }

        if (entryAppTimePoint <= 0) {
            Logger2.getInstance()
                .log("ProcessKillDetectTask", "cancel for illegal entryAppTimePoint ($entryAppTimePoint)")
            return
        }

        // Read once per destroy; the getter consults the toggle again on every call.
        val killProcessMinTime = killProcessMinTime
        if (killProcessMinTime <= 0) {
            Logger2.getInstance()
                .log("ProcessKillDetectTask", "cancel for illegal killProcessMinTime ($killProcessMinTime)")
            return
        }

        // Example: entry at 10000 and destroy at 11500 give 1500, which is not above the default
        // 2000, so the kill is cancelled; destroy at 13000 gives 3000 and goes on.
        val curEntryAppTime = SystemClock.elapsedRealtime() - entryAppTimePoint

        if (curEntryAppTime <= killProcessMinTime) {
            Logger2.getInstance().log(
                "ProcessKillDetectTask",
                "cancel for limit of minTime (killProcessMinTime = $killProcessMinTime, curEntryAppTime = $curEntryAppTime)"
            )
            return
        }

        // The process ends only when BaseRawActivity reports no top activity.
        if (BaseRawActivity.getTopActivity() == null) {
            Logger2.getInstance().log("ProcessKillDetectTask", "run ~ topActivity is null")

            // 强制杀进程
            Process.killProcess(Process.myPid())
            System.exit(0)
        }
    }

    /**
     * 获取配置允许的KillProcess的最小时间. <= 0 表示当前不满足，将不会强制退出进程
     */
    private val killProcessMinTime: Long
        get() {
            // Every rejection below returns -1, which onActivityDestroyed takes as "do not kill".
            val toggle = Apollo.getInstance().getToggle("kfdriver_auto_kill_process")
            if (!toggle.allow()) {
                Logger2.getInstance().log("ProcessKillDetectTask", "toggle disallow")
                return -1
            }

            val experiment = toggle.experiment
            if (experiment == null) {
                Logger2.getInstance().log("ProcessKillDetectTask", "experiment is null")
                return -1
            }

            // Without api_level this falls back to 34, so SDK 33 returns -1 while SDK 34 passes.
            val sysApiLevel =
                experiment.getInt("api_level", MIN_API_LEVEL_FOR_KILL_BACKGROUND_PROCESS)
            if (Build.VERSION.SDK_INT < sysApiLevel) {
                Logger2.getInstance().log("ProcessKillDetectTask", "sys api-level($sysApiLevel) version")
                return -1
            }

            // Milliseconds of elapsed realtime, defaulting to 2000 when the experiment has no
            // min_time.
            return experiment.getInt("min_time", 2000).toLong()
        }
}
