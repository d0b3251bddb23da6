// Stand-in for the navigation SDK's location source (location.LocationProvider): the SDK is not served; the last fix of the app's location manager.
package location;

import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.peltelin.driver.app.AppContext;

public final class LocationProvider {
    private LocationProvider() {
    }

    /** The last known position, or null before the first fix. */
    public static LatLng getLatLng() {
        DIDILocationManager manager = DIDILocationManager.getInstance(AppContext.getContext());
        DIDILocation location = manager == null ? null : manager.getLastKnownLocation();
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }
}
