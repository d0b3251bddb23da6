/*
 * A singleton no-argument function that, when invoked, reports the localized notification-setting
 * failure tip string through the shared OrderTracker instance.
 */
package com.didi.sdk.business.core.home.orderboom.util

import com.didi.sdk.business.api.OrderTracker
import com.didi.sdk.business.core.home.R
import com.didi.sdk.foundation.tools.getString

/**
 * 通知设置失败弹窗提示
 */
object BoomNoticeManagerHandleNotificationProcessDialogClosure1x1: () -> Unit {
    override fun invoke() {
        // 通知设置失败弹窗提示
        OrderTracker.getInstance()
            .report(getString(R.string.hh_home_notification_open_setting_fail_tip))
    }
}
