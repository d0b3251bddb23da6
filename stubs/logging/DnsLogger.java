// Stand-in for the HTTP DNS SDK's logger (logging.DnsLogger), not available here: writes to logcat.
package logging;

import android.util.Log;

public final class DnsLogger {
    private DnsLogger() {}

    public static void debug(String tag, String msg) {
        Log.d("lolly-" + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e("lolly-" + tag, String.valueOf(msg), t);
    }
}
