// Stand-in for the navigation engine's route-request point (com.didi.hawiinav.v2.request.params): the engine is not served.
package com.didi.hawiinav.v2.request.params;

import com.didi.map.outer.model.LatLng;

/** A named point a route is planned from, to or through. */
public class NaviPoi {
    public LatLng point;
    public String name;
    public String uid;

    public NaviPoi() {
    }

    public NaviPoi(LatLng point, String name) {
        this.point = point;
        this.name = name;
    }
}
