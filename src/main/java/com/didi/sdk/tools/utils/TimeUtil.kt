/*
 * Formats and compares timestamps, and reads the current time, through static companion members.
 * The time readers scale the system clock against a threshold, treating small values as seconds
 * and large ones as milliseconds. formatTime turns a millisecond value into text using one of the
 * pattern constants. Clock wraps currentTimeMillis so that its users see the same scaled value.
 */
package com.didi.sdk.tools.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 日期时间格式化工具
 */
class TimeUtil {

    companion object {
        /**
         * These patterns use SimpleDateFormat syntax and are meant for formatTime and
         * formatCurrentTime.
         */
        const val MD_OR_HM = "MM/dd HH:mm"
        const val MS = "mm分ss秒"

        const val HM = "HH:mm"

        const val YMD_HMS = "yyyy-MM-dd HH:mm:ss"

        const val YYMD = "yyyy年MM月dd日"

        const val YMD_HMSS = "yyyy-MM-dd HH:mm:ss.SSS"

        const val MD = "MM月dd日"
        const val MDHM = "MM月dd日 HH:mm"
        const val MD_HMS = "MM-dd HH:mm:ss"

        const val MD_HM = "MM-dd HH:mm"

        private const val MILLISECOND_SPEC = 1000
        private const val TIME_THRESHOLD = 1E11

        const val YMD = "yyyy-MM-dd"

        /** The clock the caches age their entries by. */
        @JvmField
        val clock = Clock()

        /**
         * 返回当前时间的毫秒数
         * @return 返回系统当前时间的毫秒数
         */
        @JvmStatic
        fun currentTimeMillis(): Long {
            val ms = System.currentTimeMillis()
            // Values below TIME_THRESHOLD are taken as seconds and multiplied by 1000, so
            // 1,700,000,000 becomes 1,700,000,000,000, while a reading already in milliseconds
            // passes through unchanged.
            return if (ms < TIME_THRESHOLD) ms * MILLISECOND_SPEC else ms
        }

        /**
         * 返回时间戳的日、时、分
         */
        @JvmStatic
        fun getDayHourMinFromTimeStamp(time: Long): IntArray? {
            // Fills in day of month, hour of day and minute in that order, using the default time
            // zone, and always returns this three-element array.
            val result = IntArray(3)
            val now = Calendar.getInstance()
            now.timeInMillis = time
            val day = now.get(Calendar.DAY_OF_MONTH)
            val hour = now.get(Calendar.HOUR_OF_DAY)
            val min = now.get(Calendar.MINUTE)
            result[0] = day
            result[1] = hour
            result[2] = min
            return result
        }

        /**
         * 返回当前时间的秒数
         * @return 返回系统当前时间的秒数
         */
        @JvmStatic
        fun currentTimeSeconds(): Long {
            val secondNumber = System.currentTimeMillis()
            // Mirrors currentTimeMillis: a reading above the threshold is divided by 1000, and a
            // smaller one is returned as it is.
            return if (secondNumber > TIME_THRESHOLD) secondNumber / MILLISECOND_SPEC else secondNumber
        }

        /**
         * 获得当前时区
         * @return 当前时区
         */
        @JvmStatic
        fun getCurrentTimeZone(): String? = com.didichuxing.security.safecollector.DeviceInfoCollector.getTimeZone().toString()

        /**
         * 格式化时间输出，如果format为空则返回空字符串
         * @param ms 一个long值，代表需要格式化的时间
         * @return 格式化后的时间字符串
         */
        @JvmStatic
        fun formatTime(ms: Long, format: String?): String? {
            // A new SimpleDateFormat is built on each call with the default locale and time zone,
            // and an empty format gives an empty string.
            if (StringUtils.isEmpty(format)) return ""
            return SimpleDateFormat(format).format(Date(ms))
        }

        /**
         * 获取格式化后的当前时间
         * @return 指定格式的<当前时间>
         */
        @JvmStatic
        fun formatCurrentTime(format: String?) = formatTime(currentTimeMillis(), format)

        /**
         * 判断两个long值对应的时间是否属于同一天
         * @return 两个long值对应的时间属于同一天，则返回true，否则返回false
         */
        @JvmStatic
        fun isSameDay(millisec1: Long, millisec2: Long): Boolean {
            //固定按东八区比较
            val calendarTarget = Calendar.getInstance()
            // Both calendars use the same fixed zone, so the device's zone cannot move the day
            // boundary; two instants at 23:30 and 00:30 at +08:00 compare as different days.
            calendarTarget.timeZone = TimeZone.getTimeZone("GMT+08:00")
            calendarTarget.timeInMillis = millisec1

            val calendarCurrent = Calendar.getInstance()
            calendarCurrent.timeZone = TimeZone.getTimeZone("GMT+08:00")
            calendarCurrent.timeInMillis = millisec2

            //判断年和天数
            val targetYear = calendarTarget.get(Calendar.YEAR)
            val d1 = calendarTarget.get(Calendar.DAY_OF_YEAR)
            val currentYear = calendarCurrent.get(Calendar.YEAR)
            val d2 = calendarCurrent.get(Calendar.DAY_OF_YEAR)
            return targetYear == currentYear && d1 == d2
        }

        /**
         * 得到倒计时格式
         * @param time 一个Long值，代表时间
         * @return mm:ss格式的倒计时时间
         */
        @JvmStatic
        fun getFormattedCountdown(time: Long): String {
            // With time in ms, 3,725,000 gives 3725 s, so seconds are 5 and minutes are 62 % 60 =
            // 2, giving "02:05"; whole hours are dropped.
            val second = (time / 1000 % 60).toLong()
            val s = time / 1000 / 60 % 60.toLong()
            return String.format(Locale.getDefault(), "%02d:%02d", s, second)
        }
    }

    /** The current time as [currentTimeMillis] gives it. */
    class Clock {
        /**
         * Goes through currentTimeMillis, so the seconds scaling applies here too.
         */
        fun currentTimeMs(): Long = currentTimeMillis()
    }
}
