package com.didi.sdk.foundation.tools

import androidx.core.app.NotificationManagerCompat
import com.didi.sdk.business.api.ActivityStackHelper

/** Whether pushes may reach the driver outside the app (system notifications allowed). */
object PushSwitch {

    @JvmStatic
    fun isAllowOutPush(): Boolean {
        val context = ActivityStackHelper.getInstance().appContext ?: return false
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
