// Stand-in for the navigation SDK's format helpers (util.FormatUtils): the SDK is not served; dp and ETA/EDA text.
package util;

import android.content.Context;

import java.util.Locale;

public final class FormatUtils {

    private FormatUtils() {
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Whole minutes, rounded up (a route of a few seconds still takes 1 minute). */
    public static int toEtaMinutes(double minutes) {
        if (minutes <= 0) {
            return 0;
        }
        return (int) Math.ceil(minutes);
    }

    /** The minutes left over after the hours (minutePart), or the hours. */
    public static String formatEtaValue(int minutes, boolean minutePart) {
        if (minutePart) {
            return String.valueOf(minutes >= 60 ? minutes % 60 : minutes);
        }
        return String.valueOf(minutes / 60);
    }

    public static String formatEtaUnit(Context context, int minutes, boolean minutePart) {
        return minutePart ? "分钟" : "小时";
    }

    /** Metres below 1 km, else kilometres with one decimal (none from 100 km). */
    public static String formatEdaValue(int meters) {
        if (meters < 1000) {
            return String.valueOf(Math.max(meters, 0));
        }
        double km = meters / 1000.0;
        if (km >= 100) {
            return String.valueOf(Math.round(km));
        }
        return String.format(Locale.US, "%.1f", km);
    }

    public static String formatEdaUnit(int meters) {
        return meters < 1000 ? "米" : "公里";
    }
}
