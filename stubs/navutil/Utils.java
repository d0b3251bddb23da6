// Stand-in for the navigation SDK's utilities (navutil.*): the SDK is not served; dp conversion and distance text.
package navutil;

import android.content.Context;

import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Metres below 1 km as whole metres, else kilometres with one decimal (a whole number without it). */
    public static String formatDistance(int meters) {
        if (meters < 1000) {
            return String.valueOf(Math.max(meters, 0));
        }
        double km = meters / 1000.0;
        if (meters % 1000 < 50 || km >= 100) {
            return String.valueOf(Math.round(km));
        }
        return String.format(Locale.US, "%.1f", km);
    }

    public static String formatDistanceUnit(int meters) {
        return meters < 1000 ? "米" : "公里";
    }
}
