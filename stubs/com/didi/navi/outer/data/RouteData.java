// Stand-in for the navigation engine's route data (com.didi.navi.outer.data): the engine is not served.
package com.didi.navi.outer.data;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteData {
    public long routeId;
    public final List<LatLng> points = new ArrayList<>();
    public int distance;
    public int time;
}
