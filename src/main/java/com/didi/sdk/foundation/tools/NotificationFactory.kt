package com.didi.sdk.foundation.tools

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.StringRes
import com.didi.sdk.business.api.ActivityStackHelper

/**
 * Builds the app's ongoing notifications (push connection state) and cancels them.
 */
object NotificationFactory {

    @JvmStatic
    fun createNotification(@StringRes textRes: Int, autoCancel: Boolean): Notification? =
        createNotification(ActivityStackHelper.getInstance().appContext.getString(textRes), autoCancel)

    @JvmStatic
    fun createNotification(text: String, autoCancel: Boolean): Notification? =
        NotificationUtil.buildNotification(
            NotificationUtil.NotificationParams(text, autoCancel, 0, Notification.PRIORITY_DEFAULT, null)
        )

    @JvmStatic
    fun cancel(id: Int) {
        val nm = ActivityStackHelper.getInstance().appContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        nm?.cancel(id)
    }
}
