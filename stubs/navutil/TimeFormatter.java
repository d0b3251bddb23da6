// Stand-in for the navigation SDK's utilities (navutil.*): the SDK is not served; minutes from seconds and their text.
package navutil;

import android.content.Context;

import navcore.TimeFormatUtils;

public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** Whole minutes of the given seconds, rounded up. */
    public static int toSeconds(long seconds) {
        return (int) ((Math.max(seconds, 0) + 59) / 60);
    }

    public static String formatNumber(int minutes, boolean minutesPart) {
        return TimeFormatUtils.formatEtaNumber(minutes, minutesPart);
    }

    public static String formatUnit(Context context, int minutes, boolean minutesPart) {
        return TimeFormatUtils.formatEtaUnit(context, minutes, minutesPart);
    }
}
