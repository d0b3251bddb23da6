// Stand-in for the map SDK's CameraUpdate: the map renderer SDK is not served; a camera move the map applies.
package com.didi.common.map.model;

/** A camera change: any of target, zoom, bearing and tilt (NaN/null = keep the current value). */
public class CameraUpdate {
    public final LatLng target;
    public final float zoom;
    public final float bearing;
    public final float tilt;

    public CameraUpdate(LatLng target, float zoom, float bearing, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, Float.NaN, Float.NaN, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom, Float.NaN, Float.NaN);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, Float.NaN, Float.NaN);
    }
}
