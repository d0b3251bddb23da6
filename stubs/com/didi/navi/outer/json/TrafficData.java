// Stand-in for the navigation SDK's traffic answer (com.didi.navi.outer.json): the engine is not served; the traffic of the asked routes.
package com.didi.navi.outer.json;

import trafficmodel.RouteTraffic;

import java.util.HashMap;

/** The traffic the traffic service answered, by route id. */
public class TrafficData {
    public final HashMap<Long, RouteTraffic> routeTraffic = new HashMap<>();
}
