// Stand-in for the location SDK's dump tool (dump.LocationDumper): not served; writes the dropped fix to the log under its reason.
package dump;

import android.util.Log;

public final class LocationDumper {
    private LocationDumper() {
    }

    public static void dump(String reason, Object location) {
        Log.w("LocationDumper", reason + ": " + location);
    }
}
