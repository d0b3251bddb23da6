// Stand-in for the map engine's GeoPoint: the map engine is not served; a position in micro-degrees.
package com.didi.map.core.point;

public class GeoPoint {
    public int latitudeE6;
    public int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public double getLatitude() { return latitudeE6 / 1e6; }
    public double getLongitude() { return longitudeE6 / 1e6; }
}
