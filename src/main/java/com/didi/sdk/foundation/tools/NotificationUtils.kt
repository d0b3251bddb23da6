package com.didi.sdk.foundation.tools

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.didi.sdk.business.api.ActivityStackHelper

/**
 * Whether the app may post notifications, and the way to the system page that turns them on.
 */
object NotificationUtils {

    @JvmStatic
    fun isNotificationEnabled(): Boolean {
        val context = ActivityStackHelper.getInstance().appContext ?: return false
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Runs onGranted when notifications are on; otherwise opens the app's notification settings
     * page so that the driver can turn them on.
     */
    @JvmStatic
    fun checkPermission(activity: Activity, onGranted: () -> Unit) {
        if (isNotificationEnabled()) {
            onGranted()
            return
        }
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            .putExtra("app_package", activity.packageName)
            .putExtra("app_uid", activity.applicationInfo.uid)
        activity.startActivity(intent)
    }
}
