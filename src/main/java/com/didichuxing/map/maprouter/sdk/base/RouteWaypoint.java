package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

/** A named point of a route: its position, name and POI id. */
public class RouteWaypoint {
    public final LatLng position;
    public final String name;
    public final String uid;

    public RouteWaypoint(LatLng position, String name, String uid) {
        this.position = position;
        this.name = name;
        this.uid = uid;
    }
}
