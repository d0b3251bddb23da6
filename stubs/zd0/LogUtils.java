// Stand-in for the maker's obfuscated POI SDK log helper (zd0.LogUtils): not in the first commit; android.util.Log.
package zd0;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }
}
