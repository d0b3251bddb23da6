package com.didi.sdk.business.core.msg.msgbox.view.msglist.net.params

/**
 * One list request of the message centre. refreshType: 0 first load, 1 load more, 2 pull to
 * refresh (falls back to the cached page on failure).
 */
data class RequestParams(
    val tabType: Int,
    val refreshType: Int,
    val pageNumber: Int
)
