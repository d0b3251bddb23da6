// Stand-in for the navigation core's utilities (navcore.*): the SDK is not served; time and distance text of the ETA/EDA strip.
package navcore;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/** ETA values are minutes left; EDA values are metres left. */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    /** The hour part (at 60 minutes and over, unless minutesPart) or the minutes. */
    public static String formatEtaNumber(int minutes, boolean minutesPart) {
        minutes = Math.max(minutes, 0);
        if (minutesPart) {
            return String.valueOf(minutes % 60);
        }
        return String.valueOf(minutes >= 60 ? minutes / 60 : minutes);
    }

    public static String formatEtaUnit(Context context, int minutes, boolean minutesPart) {
        if (minutesPart) {
            return "分钟";
        }
        return minutes >= 60 ? "小时" : "分钟";
    }

    /** {day label ("" today, "明天", "后天" or "N天后"), "HH:mm"} of the arrival in the given minutes; prefix goes before the label. */
    public static String[] splitEtaText(String prefix, int minutes) {
        Calendar now = Calendar.getInstance();
        Calendar arrive = (Calendar) now.clone();
        arrive.add(Calendar.MINUTE, Math.max(minutes, 0));
        Calendar today = (Calendar) now.clone();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long days = (arrive.getTimeInMillis() - today.getTimeInMillis()) / (24L * 3600 * 1000);
        String label;
        if (days <= 0) {
            label = "";
        } else if (days == 1) {
            label = "明天";
        } else if (days == 2) {
            label = "后天";
        } else {
            label = days + "天后";
        }
        String time = String.format(Locale.US, "%02d:%02d", arrive.get(Calendar.HOUR_OF_DAY), arrive.get(Calendar.MINUTE));
        return new String[]{(prefix == null ? "" : prefix) + label, time};
    }

    public static String formatEdaNumber(int meters) {
        return navutil.Utils.formatDistance(meters);
    }

    public static String formatEdaUnit(int meters) {
        return navutil.Utils.formatDistanceUnit(meters);
    }
}
