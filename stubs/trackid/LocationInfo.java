// Stand-in for the maker's track-id SDK (trackid.LocationInfo), not available here: the fix a track id is made from.
package trackid;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public final class LocationInfo {
    final double lat;
    final double lng;
    final long time;
    final String provider;

    public LocationInfo(DIDILocation location) {
        this.lat = location.getLatitude();
        this.lng = location.getLongitude();
        this.time = location.getTime();
        this.provider = location.getProvider();
    }
}
