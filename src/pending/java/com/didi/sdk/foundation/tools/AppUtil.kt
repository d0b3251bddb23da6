/*
 * Static helpers that bring the app's home page task to the front through ActivityManager.
 * bringAppForegroundIfNot checks foreground state and only then calls the Context-taking variant.
 * The no-argument variant works on its own, using the app context. Both variants log and return
 * early when no home page exists, and log any exception from the system call instead of throwing
 * it.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.tools.utils.ActivityChecker
import com.peltelin.driver.util.ServiceUtil

class AppUtil {
    companion object {

        /**
         * 将app 带回前台
         */
        @JvmStatic
        fun bringAppForegroundIfNot() {
            val context = SpiDepsApi.businessFunction.getAppContext()
            // The task is moved only when the app is not already foreground, so calls while
            // visible change nothing.
            if (!ActivityChecker.isAppForeground(context)) {
                bringActivityToFront(context)
            }
        }

        /**
         * 将app 带回前台
         */
        @JvmStatic
        fun bringActivityToFront(context: Context) {
            val activity = SpiDepsApi.businessFunction.getHomePage()
            if (activity == null) {
                Logger2.getInstance().logDebug("bringActivityToFront fail")
                return
            }

            try {
                val activityManager = ServiceUtil.getSystemService(context.applicationContext, Context.ACTIVITY_SERVICE) as ActivityManager
                // MOVE_TASK_WITH_HOME also moves the home screen behind this task, so pressing
                // Back from it returns to home.
                activityManager.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (e: Exception) {
                Logger2.getInstance().logWarning("AppUtil", "failed to bringActivityToFront. ", e)
            }
        }


        /**
         * 将activity 带回前台
         */
        @JvmStatic
        fun bringActivityToFront() {
            // as? yields null when the result is not an Activity, which takes the same logged
            // early return as a missing page.
            val activity = SpiDepsApi.businessFunction.getHomePage() as? Activity
            if (activity == null) {
                SpiDepsApi.businessFunction.logWarning("bringActivityToFront fail")
                return
            }

            try {
                val activityManager = ServiceUtil.getSystemService(SpiDepsApi.businessFunction.getAppContext(), Context.ACTIVITY_SERVICE) as ActivityManager
                activityManager.moveTaskToFront(activity.taskId, ActivityManager.MOVE_TASK_WITH_HOME)
            } catch (e: Exception) {
                SpiDepsApi.businessFunction.logWarning("AppUtil failed to bringActivityToFront. ", e)
            }
        }
    }
}
