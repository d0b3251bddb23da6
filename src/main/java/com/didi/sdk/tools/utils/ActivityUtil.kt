package com.didi.sdk.tools.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources

/**
 * Activity helpers (screen size, running when an activity is usable, foreground check).
 */
object ActivityUtil {

    class ScreenInfo(val width: Int, val height: Int)

    /** The screen size in pixels. */
    @JvmStatic
    val screenInfo: ScreenInfo
        get() {
            val dm = Resources.getSystem().displayMetrics
            return ScreenInfo(dm.widthPixels, dm.heightPixels)
        }

    object ForegroundChecker {
        @JvmStatic
        fun isForeground(context: Context?): Boolean = ActivityChecker.isAppForeground(context)
    }

    @JvmStatic
    fun runWhenReady(context: Context?, block: Runnable) = ActivityChecker.runWhenReady(context, block)

    @JvmStatic
    fun isActivityInvalid(activity: Activity?): Boolean = ActivityChecker.isActivityInvalid(activity)

    @JvmStatic
    fun isActivityIllegal(activity: Activity?): Boolean = ActivityChecker.isActivityInvalid(activity)
}
