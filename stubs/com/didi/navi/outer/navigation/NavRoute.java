// Stand-in for the navigation SDK's NavRoute: the map/navigation engine SDK is not served; a route the planner answered for a trip.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** A planned route of a trip: its id, points, length in metres and time in seconds. */
public class NavRoute {
    public String routeId;
    public final List<LatLng> points = new ArrayList<>();
    public int distance;
    public int time;
}
