package com.didi.sdk.business.core.home.orderboom.util

import com.didi.sdk.business.core.home.api.BoomNoticeApi
import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo

/**
 * 弹窗回调：处理通知结果
 */
class BoomNoticeManagerHandleNotificationProcessDialogClosure1x2(
    private val info: CalendarNoticeInfo?,
    private val callback: BoomNoticeApi.Callback?
) : () -> Unit {
    /**
     * Defers the notice result to BoomNoticeManager with the info and callback captured at
     * construction.
     */
    override fun invoke() {
        BoomNoticeManager.handleNoticeResult(info, callback)
    }
}
