// Stand-in for the speech SDK's log (utils.SpeechLog), not available here: writes to logcat.
package utils;

import android.util.Log;

public final class SpeechLog {
    private static final String TAG = "SpeechRes";

    private SpeechLog() {}

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
