// Stand-in for the navigation engine's route-plan request (com.didi.navi.outer.json): the engine is not served; the driver route request as the planner takes it.
package com.didi.navi.outer.json;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** A driver route plan request: the order, the start, the destination and the stops between. */
public class DriverRouteParamReq {
    public String orderId;
    public LatLng start;
    public LatLng end;
    public final List<RoutePoint> wayPoints = new ArrayList<>();

    /** One stop on the way, with the order it belongs to. */
    public static class RoutePoint {
        public LatLng point;
        public String orderId;

        public RoutePoint(LatLng point, String orderId) {
            this.point = point;
            this.orderId = orderId;
        }
    }

    /** A node of the driver's route (pickup, stop, destination) as the route planner returned it. */
    public static class RouteNode {
        public LatLng point;
        public String name;
        public int type;
    }

    /** A named parameter of the driver's route request. */
    public static class Param {
        public String key;
        public String value;
    }
}
