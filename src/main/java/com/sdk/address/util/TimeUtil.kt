/*
 * Converts between "HH:mm" strings and hour/minute pairs, building a new SimpleDateFormat on each
 * call and returning null instead of throwing on empty or unparsable input.
 */
package com.sdk.address.util

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TimeUtil {

    private const val FORMAT_PATTERN_HM = "HH:mm"

    fun convertTimeStr2HM(time: String) : IntArray? {
        if (TextUtils.isEmpty(time)) return null
        try {
            val hmFormat = SimpleDateFormat(FORMAT_PATTERN_HM, Locale.getDefault())
            val date = hmFormat.parse(time)
            if (date != null) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                // For "08:05" this gives [8, 5]; only the hour and minute fields of the parsed
                // date are read.
                return intArrayOf(
                    calendar[Calendar.HOUR_OF_DAY],
                    calendar[Calendar.MINUTE]
                )
            }
        } catch (e: Throwable) {
        }
        return null
    }

    fun convertTimeHM2Str(hourOfDay: Int, minute: Int) : String?{
        try {
            val calendar = Calendar.getInstance()
            // Calendar is lenient by default, so out-of-range values roll over: hour 25 with
            // minute 0 formats as "01:00".
            calendar[Calendar.HOUR_OF_DAY] = hourOfDay
            calendar[Calendar.MINUTE] = minute
            val dateFormat = SimpleDateFormat(FORMAT_PATTERN_HM, Locale.getDefault())
            return dateFormat.format(calendar.getTime())
        } catch (e: Throwable) {
        }
        return null
    }


}
