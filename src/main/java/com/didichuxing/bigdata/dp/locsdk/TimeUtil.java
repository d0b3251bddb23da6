/*
 * Turns the current time from TimeServiceManager into a day count with a fractional time of day.
 * It then splits that count, minus a fixed offset, into whole weeks and the seconds within the
 * week.
 */
package com.didichuxing.bigdata.dp.locsdk;

import com.didichuxing.bigdata.dp.locsdk.ntp.TimeServiceManager;

import java.util.Calendar;

public final class TimeUtil {

    public static double getJulianDate() {
        int month, year;
        long gpsTime = TimeServiceManager.getInstance().getCurrentTimeMillis();
        // Calendar.getInstance uses the default time zone, so the year, month, day and time fields
        // below are local fields of that time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(gpsTime);
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH) + 1;
        int seconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        double day1 = calendar.get(Calendar.DAY_OF_MONTH) + (seconds / 86400.0d);
        // January and February are counted as months 13 and 14 of the previous year. For February,
        // MONTH is 1, which gives month 14 and year year1+4799.
        if (month1 <= 2) {
            year = year1 + 4799;
            month = calendar.get(Calendar.MONTH) + 13;
        } else {
            month = month1;
            year = year1 + 4800;
        }
        double monthDays = Math.floor((month + 1) * 30.6d);
        double century = Math.floor(year / 100);
        // Gregorian calendar correction from 1582-10-15 on
        double correction;
        // From 15 October 1582 on, the correction is floor(century/4 - century). Earlier dates use
        // the fixed -38.
        if (year1 >= 1582 && (year1 != 1582 || month1 >= 10) && (year1 != 1582 || month1 != 10 || day1 >= 15)) {
            correction = Math.floor(century / 4.0d - century);
        } else {
            correction = -38.0d;
        }
        return correction + Math.floor(year * 365.25d) + monthDays + day1 - 32167.5d - 2400000.5d;
    }

    public static double[] getGpsWeekAndSeconds() {
        // Example: a difference of 100.5 days gives week floor(100.5/7) = 14 and 100.5 - 98 = 2.5
        // days, which becomes round(216000) seconds.
        double julianDate = getJulianDate() - 44244.0d;
        double gpsWeekNum = Math.floor(julianDate / 7.0d);
        double seconds = julianDate - (7.0d * gpsWeekNum);
        return new double[]{gpsWeekNum, ((double) Math.round(86400.0d * seconds))};
    }
}
