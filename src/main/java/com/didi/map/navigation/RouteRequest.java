/*
 * Mutable request holder for endpoints, waypoints, mode, speed, bearing, priority, raw payload and
 * a NavigationExtra.
 */
package com.didi.map.navigation;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationExtra;

import java.util.List;

public class RouteRequest {
    public String token;
    public LatLng origin;
    public LatLng destination;
    public List<LatLng> waypoints;
    public int mode;
    public float speed;
    public float bearing;
    public int priority;
    /**
     * Starts null until a caller supplies bytes.
     */
    public byte[] payload = null;
    public NavigationExtra businessFunction;
}
