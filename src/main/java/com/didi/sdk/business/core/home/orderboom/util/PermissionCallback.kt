package com.didi.sdk.business.core.home.orderboom.util

import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.core.home.api.BoomNoticeApi
import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo
import com.didi.sdk.business.core.home.util.toCalendarEvent
import com.didi.sdk.business.core.home.util.CalendarUtil

/**
 * 权限回调监听
 */
class PermissionCallback(
    private val info: CalendarNoticeInfo?,
    private val callback: BoomNoticeApi.Callback?
) : PermissionServiceProvider.RequestCallback {

    /**
     * Reports the result before adding the calendar event, so the callback fires even when mapping
     * yields null.
     */
    override fun onGranted(permission: PermissionServiceProvider.Permission?) {
        // 权限授予成功
        BoomNoticeManager.handleNoticeResult(
            info,
            callback
        )
        // 权限授予成功，添加日历事件
        val event = info.toCalendarEvent() ?: return
        // Runs only when the mapper returns an event, so a null mapping skips the add silently.
        CalendarUtil.addEvent(event)
    }

    /**
     * Denial reports through the same handler as a grant, with no calendar event added.
     */
    override fun onDenied(permission: PermissionServiceProvider.Permission?) {
        // 权限授予失败
        BoomNoticeManager.handleNoticeResult(
            info,
            callback
        )
    }

}
