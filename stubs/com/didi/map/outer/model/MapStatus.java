// Stand-in for the map SDK's MapStatus: the map/navigation engine SDK is not served; the camera state of a map.
package com.didi.map.outer.model;

public class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final float rotate;
    public final float skew;

    public MapStatus(LatLng target, float zoom, float rotate, float skew) {
        this.target = target;
        this.zoom = zoom;
        this.rotate = rotate;
        this.skew = skew;
    }
}
