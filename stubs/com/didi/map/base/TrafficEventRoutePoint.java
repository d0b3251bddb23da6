// Stand-in for the map SDK's traffic-event point on a route (com.didi.map.base): the renderer is not served.
package com.didi.map.base;

import com.didi.map.outer.model.LatLng;

/** A traffic event (jam, accident, closure) on the route, where it is and how far ahead. */
public class TrafficEventRoutePoint {
    public String eventId;
    public int eventType;
    public LatLng point;
    public int distance;
}
