// Stand-in for the navigation SDK's Route: the map/navigation engine SDK is not served; a planned route: id, points, length and time.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Route {
    private final String routeId;
    private final List<LatLng> points;
    private final int etaSeconds;

    public Route(String routeId, List<LatLng> points, int etaSeconds) {
        this.routeId = routeId;
        this.points = points != null ? new ArrayList<>(points) : new ArrayList<LatLng>();
        this.etaSeconds = etaSeconds;
    }

    public String getRouteId() { return routeId; }
    public List<LatLng> getPoints() { return points; }
    public int getEtaSeconds() { return etaSeconds; }

    /** Length of the route in metres. */
    public double getDistance() {
        double d = 0;
        for (int i = 1; i < points.size(); i++) {
            d += Navigator.distance(points.get(i - 1), points.get(i));
        }
        return d;
    }
}
