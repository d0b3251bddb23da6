// Stand-in for the navigation SDK's POI (navmodel): the SDK is not served; a named place.
package navmodel;

import com.didi.map.outer.model.LatLng;

public class PoiInfo {
    private final LatLng point;
    private final String name;
    private final String uid;

    public PoiInfo(LatLng point, String name, String uid) {
        this.point = point;
        this.name = name;
        this.uid = uid;
    }

    public LatLng getPoint() { return point; }
    public String getName() { return name; }
    public String getUid() { return uid; }
}
