// Stand-in for the package-download SDK's log (logging): not served anywhere.
package logging;

import android.util.Log;

/** The package SDK's debug log (logcat). */
public final class DownloadLog {
    private static final String TAG = "pkgdownload";

    private DownloadLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
