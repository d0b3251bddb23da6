// Stand-in for the navigation SDK's RouteParams: the navigation engine SDK is not served; what a route planning asks for.
package com.didi.navi.outer.json;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteParams {
    public LatLng start;
    public LatLng end;
    public List<LatLng> waypoints = new ArrayList<>();
    public String orderId;
    public boolean avoidJam;
}
