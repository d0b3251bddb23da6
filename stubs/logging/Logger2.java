// Stand-in for the maker's logging SDK (logging.Logger2): not in this source; logs to logcat.
package logging;

import android.util.Log;

public final class Logger2 {

    private Logger2() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
