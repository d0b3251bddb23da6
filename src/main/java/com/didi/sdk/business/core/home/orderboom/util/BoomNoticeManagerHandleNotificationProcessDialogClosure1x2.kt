package com.didi.sdk.business.core.home.orderboom.util

import com.didi.sdk.business.core.home.api.BoomNoticeApi
import com.didi.sdk.business.core.home.api.NoticeApi
import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo

/**
 * 弹窗回调：处理通知结果
 */
class BoomNoticeManagerHandleNotificationProcessDialogClosure1x2(
    private val info: CalendarNoticeInfo,
    private val callback: NoticeApi.Callback
) : () -> Unit {

    /** The manager's form: its info and callback may be null (an empty info, a callback that hears nothing). */
    constructor(info: CalendarNoticeInfo?, callback: BoomNoticeApi.Callback?) :
        this(info ?: CalendarNoticeInfo(), callback ?: NoticeApi.Callback { })

    /**
     * Defers the notice result to BoomNoticeManager with the info and callback captured at
     * construction.
     */
    override fun invoke() {
        BoomNoticeManager.handleNoticeResult(info, callback)
    }
}
