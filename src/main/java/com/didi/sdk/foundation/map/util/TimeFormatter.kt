/*
 * Formats a second count as a localized minutes-and-seconds string, loading the format resource
 * through the app context from ActivityStackHelper.
 */
package com.didi.sdk.foundation.map.util

import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.foundation.map.R
import java.util.concurrent.TimeUnit

object TimeFormatter {
    @JvmStatic
    fun changeTimeToStr(timeUnitSecond: Long): String {
        // Negative input is clamped to zero, so it formats as zero minutes and zero seconds.
        val totalSecond = if (timeUnitSecond >= 0) timeUnitSecond else 0L
        val totalMinutes = TimeUnit.SECONDS.toMinutes(totalSecond)
        // For example, 125 seconds gives 2 whole minutes and 5 remaining seconds.
        val seconds = totalSecond - (TimeUnit.MINUTES.toSeconds(totalMinutes))

        val context = ActivityStackHelper.getInstance().appContext
        return context.getString(R.string.common_txt_minute_second).format(totalMinutes, seconds)
    }
}
