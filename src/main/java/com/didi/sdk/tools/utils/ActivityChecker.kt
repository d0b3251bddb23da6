package com.didi.sdk.tools.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Process

/**
 * Checks on activities and the app's foreground state.
 */
class ActivityChecker private constructor() {

    /** Facts about the app's package for permission checks. */
    object MsgTracker {
        @JvmStatic
        fun getTargetSdk(context: Context): Int = context.applicationInfo.targetSdkVersion
    }

    companion object {

        /** The activity a context stands for, unwrapping ContextWrappers; null for none. */
        @JvmStatic
        fun activityOf(context: Context?): Activity? {
            var c = context
            while (c is ContextWrapper) {
                if (c is Activity) return c
                c = c.baseContext
            }
            return null
        }

        /** True when the activity is null, finishing or destroyed. */
        @JvmStatic
        fun isActivityInvalid(activity: Activity?): Boolean =
            activity == null || activity.isFinishing || activity.isDestroyed

        @JvmStatic
        fun isFinishing(activity: Activity?): Boolean = isActivityInvalid(activity)

        @JvmStatic
        fun isFinish(activity: Activity?): Boolean = isActivityInvalid(activity)

        @JvmStatic
        fun isIllegal(activity: Activity?): Boolean = isActivityInvalid(activity)

        /** Whether one of this app's processes is in the foreground. */
        @JvmStatic
        fun isAppForeground(context: Context?): Boolean {
            val c = context ?: return false
            val am = c.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
            val pid = Process.myPid()
            return am.runningAppProcesses?.any {
                it.pid == pid && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            } ?: false
        }

        @JvmStatic
        fun isForeground(context: Context?): Boolean = isAppForeground(context)

        /** Whether the context is a live activity that is the current one. */
        @JvmStatic
        fun isCurrentActivity(context: Context?): Boolean {
            val a = activityOf(context) ?: return false
            return !isActivityInvalid(a) && a.hasWindowFocus()
        }

        /** Runs block now when context is a live activity (or not an activity at all). */
        @JvmStatic
        fun runWhenReady(context: Context?, block: Runnable) {
            val a = activityOf(context)
            if (context != null && (a == null || !isActivityInvalid(a))) {
                block.run()
            }
        }

        /** Returns whether context is usable; when it is not an activity, intent (if any) is started from it with a new task. */
        @JvmStatic
        fun check(context: Context?, intent: Intent?): Boolean {
            val c = context ?: return false
            val a = activityOf(c)
            if (a != null && isActivityInvalid(a)) return false
            if (intent != null) {
                if (a == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                c.startActivity(intent)
            }
            return true
        }

        /** Starts intent from activity when the activity is live. */
        @JvmStatic
        fun startIfNeeded(activity: Activity?, intent: Intent?): Boolean {
            if (isActivityInvalid(activity)) return false
            if (intent != null) activity!!.startActivity(intent)
            return true
        }

        /** Starts intent from context: through its activity when live, else as a new task. */
        @JvmStatic
        fun startIfNeeded(context: Context?, intent: Intent?): Boolean {
            val activity = activityOf(context)
            if (activity != null) return startIfNeeded(activity, intent)
            if (context == null) return false
            if (intent != null) context.startActivity(Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return true
        }
    }
}
