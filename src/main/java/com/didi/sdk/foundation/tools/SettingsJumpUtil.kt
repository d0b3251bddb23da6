package com.didi.sdk.foundation.tools

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings

/**
 * Jumps to the system settings pages of the app.
 */
object SettingsJumpUtil {

    @JvmStatic
    fun isNotificationEnabled(): Boolean = NotificationUtils.isNotificationEnabled()

    /** Opens the app's notification settings page; onFailed runs when the system has none. */
    @JvmStatic
    fun openNotificationSettings(activity: Activity, onFailed: () -> Unit) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            .putExtra("app_package", activity.packageName)
            .putExtra("app_uid", activity.applicationInfo.uid)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            onFailed()
        }
    }
}
