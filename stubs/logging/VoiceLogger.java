// Stand-in for the voice assistant SDK's logger (logging.VoiceLogger): the SDK is not served; logs to logcat.
package logging;

import android.util.Log;

public final class VoiceLogger {

    private static final VoiceLogger INSTANCE = new VoiceLogger();

    private VoiceLogger() {
    }

    public static VoiceLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
