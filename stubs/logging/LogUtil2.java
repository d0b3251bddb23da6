// Stand-in for the key-report SDK's logger (logging.LogUtil2): not in the tree; writes to android.util.Log.
package logging;

import android.util.Log;

import java.util.IllegalFormatException;

public final class LogUtil2 {

    private LogUtil2() {
    }

    /** Logs the message, formatted with args when there are any. */
    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        if (msg == null || args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg;
        }
    }
}
