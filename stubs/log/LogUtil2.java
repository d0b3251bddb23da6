// Stand-in for the maker's log SDK (log.LogUtil2) the report card logs through: not in the tree; writes to android.util.Log.
package log;

import android.util.Log;

public final class LogUtil2 {

    private LogUtil2() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
