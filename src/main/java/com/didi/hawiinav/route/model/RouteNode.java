package com.didi.hawiinav.route.model;

import java.util.Objects;

/** A named point of a route (start, way point, destination, exit) at a point index. */
public class RouteNode {

    public String name = "";

    public double latitude;

    public double longitude;

    public int pointIndex;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RouteNode)) {
            return false;
        }
        RouteNode that = (RouteNode) obj;
        return Double.compare(latitude, that.latitude) == 0
                && Double.compare(longitude, that.longitude) == 0
                && pointIndex == that.pointIndex
                && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, latitude, longitude, pointIndex);
    }
}
