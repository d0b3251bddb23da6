// Stand-in for the POI core SDK's logger (poicore.PoiLogger): not in the first commit; writes to logcat.
package poicore;

import android.util.Log;

public final class PoiLogger {

    private PoiLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d("PoiCore", tag + ": " + msg);
    }
}
