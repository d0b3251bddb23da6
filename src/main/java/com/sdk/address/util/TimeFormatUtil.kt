package com.sdk.address.util

/** A picked hour and minute as the commute items show them ("8:04"). */
object TimeFormatUtil {
    fun formatTime(hourOfDay: Int, minute: Int): String? = TimeUtil.convertTimeHM2Str(hourOfDay, minute)
}
