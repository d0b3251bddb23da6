// Stand-in for the navigation SDK's map layers (navutil): the SDK is not served; keeps the navigation's end marker on the map.
package navutil;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapOverlay;

public class MapLayerHelper {

    private final DidiMap map;
    private MapOverlay endMarker;

    public MapLayerHelper(DidiMap map, Context context) {
        this.map = map;
    }

    /** Puts the end marker (tagged with its point) at the point, above layers below zIndex. */
    public void updateEndPoint(LatLng point, int zIndex) {
        if (endMarker == null) {
            endMarker = new MapOverlay();
            map.addOverlay(endMarker);
        }
        endMarker.setTag(point);
        endMarker.setZIndex(zIndex);
    }

    public void release() {
        if (endMarker != null) {
            map.removeOverlay(endMarker);
            endMarker = null;
        }
    }
}
