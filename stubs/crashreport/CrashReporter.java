// Stand-in for the crash-report SDK (crashreport.CrashReporter): not served; a reported crash goes to the log.
package crashreport;

import android.util.Log;

public final class CrashReporter {
    private CrashReporter() {
    }

    public static void report(String tag, String stackTrace) {
        Log.e("CrashReporter", tag + ": " + stackTrace);
    }
}
