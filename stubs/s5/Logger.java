// Stand-in for the voice assistant SDK's logger (s5.Logger): the SDK is not served; logs to logcat.
package s5;

import android.util.Log;

public final class Logger {

    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }
}
