package com.didi.sdk.tools.utils;

/** Latitude/longitude checks. */
public final class LatLngUtil {
    private LatLngUtil() {
    }

    /** A real position: finite, within range, and not the "0, 0" of an empty fix. */
    public static boolean isValidLatLng(double lat, double lng) {
        return GeoUtil.isValidCoordinate(lat, lng);
    }
}
