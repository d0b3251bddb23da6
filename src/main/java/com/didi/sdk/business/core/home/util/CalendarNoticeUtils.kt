/*
 * Converts a calendar notice with second-based times into a calendar event in milliseconds, or
 * null when content or any time field is missing.
 */
package com.didi.sdk.business.core.home.util

import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo
import com.didi.sdk.tools.utils.StringUtils

fun CalendarNoticeInfo?.toCalendarEvent(): CalendarUtil.CalendarEvent? {
    if (this == null || StringUtils.isEmpty(content)) {
        return null
    }
    val begin = startTime ?: return null
    val durValue = duration ?: return null
    val alarmSec = alarmTime ?: return null
    val beginMs = begin * 1000
    val overMs = (begin + durValue) * 1000
    // Lead time is the gap before start divided by 60, e.g. begin 1000 and alarm 880 give 2.
    val advanceSec = ((begin - alarmSec) / 60).toInt()
    return CalendarUtil.CalendarEvent(
        title ?: "",
        content ?: "",
        beginMs,
        overMs,
        advanceSec
    )
}

/** Maps an order boom notice to its calendar event. */
object CalendarNoticeMapper {
    @JvmStatic
    fun toCalendarEvent(info: CalendarNoticeInfo?): CalendarUtil.CalendarEvent? = info.toCalendarEvent()
}
