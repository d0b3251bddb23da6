/*
 * Handles a permission result by handing the held notice info and callback to
 * BoomNoticeManager.handleNoticeResult, whether the permission is granted or denied. Only a grant
 * also adds a calendar event.
 */
package com.didi.sdk.business.core.home.orderboom.util

import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.business.core.home.api.BoomNoticeApi
import com.didi.sdk.business.core.home.api.NoticeApi
import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo
import com.didi.sdk.business.core.home.util.CalendarNoticeMapper
import com.didi.sdk.business.core.home.util.CalendarUtil

/**
 * 权限回调监听
 */
class PermissionCallback(
    private val info: CalendarNoticeInfo,
    private val callback: NoticeApi.Callback
) : PermissionApi.Listener {

    /** The manager's form: its info and callback may be null (an empty info, a callback that hears nothing). */
    constructor(info: CalendarNoticeInfo?, callback: BoomNoticeApi.Callback?) :
        this(info ?: CalendarNoticeInfo(), callback ?: NoticeApi.Callback { })

    /**
     * The notice result is handled before the calendar write, so the callback path runs even when
     * mapping yields no event.
     */
    override fun onPermissionGranted(permission: PermissionApi.Permission?) {
        // 权限授予成功
        BoomNoticeManager.handleNoticeResult(
            info,
            callback
        )
        // 权限授予成功，添加日历事件
        val event = CalendarNoticeMapper.toCalendarEvent(info) ?: return
        // Reached only when the mapper returns an event; a null mapping returns early and adds
        // nothing.
        CalendarUtil.addEvent(event)
    }

    /**
     * Denial follows the same result path as a grant but never touches the calendar.
     */
    override fun onPermissionDenied(permission: PermissionApi.Permission?) {
        // 权限授予失败
        BoomNoticeManager.handleNoticeResult(
            info,
            callback
        )
    }

}
