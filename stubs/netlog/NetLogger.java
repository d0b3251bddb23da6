// Stand-in for the maker's new HTTP client SDK (short packages netdeps/netconfig/netsettings/netlog): not served anywhere.
package netlog;

import android.util.Log;

/** Log level of the HTTP client (android.util.Log levels; 8 and above: silent). */
public final class NetLogger {
    private static volatile int level = Log.INFO;

    private NetLogger() {
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static int getLogLevel() {
        return level;
    }

    public static boolean isLoggable(int priority) {
        return priority >= level;
    }
}
