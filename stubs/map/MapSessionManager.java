// Stand-in for the map SDK's session (map.MapSessionManager): the SDK is not served; the speed comes from the last location fix.
package map;

import com.didi.sdk.business.api.AppContext;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public final class MapSessionManager {

    private static final MapSessionManager INSTANCE = new MapSessionManager();

    private MapSessionManager() {
    }

    public static MapSessionManager getInstance() {
        return INSTANCE;
    }

    /** The driver's current speed in km/h (0 without a fix). */
    public int currentSpeed() {
        DIDILocation location = DIDILocationManager.getInstance(AppContext.getInstance().getContext()).getLastKnownLocation();
        return location == null ? 0 : Math.round(location.getSpeed() * 3.6f);
    }
}
