package com.didi.sdk.tools.utils;

import java.util.TimeZone;

/** Time helpers. */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** The wall time in seconds. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The device zone's offset from UTC now, in minutes ("480" for UTC+8). */
    public static String getUtcOffset() {
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
    }

    /** A duration as days, hours and minutes ("1天2小时3分"; leading zero units left out). */
    public static String getDayHourMinFromTimeStamp(long millis) {
        long totalMin = Math.max(0, millis) / 60000L;
        long days = totalMin / (24 * 60);
        long hours = totalMin / 60 % 24;
        long mins = totalMin % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(mins).append("分");
        return sb.toString();
    }
}
