package com.didi.sdk.business.core.home.api.model

/**
 * An order boom notice to subscribe to: the boom period sent to the backend and the calendar event
 * (times in seconds) added on the driver's calendar.
 */
data class CalendarNoticeInfo(
    val boomDate: String? = null,
    val boomRange: String? = null,
    val title: String? = null,
    val content: String? = null,
    val startTime: Long? = null,
    val duration: Long? = null,
    val alarmTime: Long? = null
) {
    /** The order the notice is added for, and the notice's text, as the backend takes them. */
    var orderId: String? = null
    var noticeText: String? = null
}
