// Stand-in for the map SDK's VisibleRegion: the map renderer SDK is not served; the four corners of the screen on the map.
package com.didi.common.map.model;

/** The map area the screen shows. */
public class VisibleRegion {
    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;
    public final LatLng farRight;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
    }

    public boolean contains(LatLng p) {
        double minLat = Math.min(nearLeft.latitude, farLeft.latitude), maxLat = Math.max(nearLeft.latitude, farLeft.latitude);
        double minLng = Math.min(nearLeft.longitude, nearRight.longitude), maxLng = Math.max(nearLeft.longitude, nearRight.longitude);
        return p.latitude >= minLat && p.latitude <= maxLat && p.longitude >= minLng && p.longitude <= maxLng;
    }
}
