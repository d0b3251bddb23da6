// Stand-in for the maker's TTS logging helper (short package kp): not served anywhere.
package kp;

import android.util.Log;

/** Logs of the TTS engine. */
public final class TtsLogger {
    private static final String TAG = "Tts";

    private TtsLogger() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
