/*
 * Stateless singleton callback showing a fixed toast that says navigation failed and asks the user
 * to enable notifications in settings.
 */
package com.peltelin.driver.settings

import com.didi.sdk.business.api.ToastService

internal object PermissionManageActivityGoToNotificationSettingsPageClosure : () -> Unit {
    override fun invoke() {
        // 跳转失败提示
        ToastService.getInstance().showToast("跳转失败，请前往设置开启通知开关")
    }
}
