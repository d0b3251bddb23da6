// Stand-in for the navigation SDK's NavMarker: the map/navigation engine SDK is not served; a marker the navigation puts on the route.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class NavMarker {
    public LatLng position;
    public int type;
    public String text;
}
