// Stand-in for the maker's page-load monitor SDK (monitor.LoadMonitor): not served; counts the loads a page starts.
package monitor;

import android.os.SystemClock;

/** Page loads: when the last load started and how many were started. */
public final class LoadMonitor {

    private static volatile long lastStart;
    private static volatile int started;

    private LoadMonitor() {
    }

    public static void onLoadStart() {
        lastStart = SystemClock.elapsedRealtime();
        started++;
    }

    public static long lastStart() {
        return lastStart;
    }

    public static int started() {
        return started;
    }
}
