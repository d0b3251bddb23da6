package com.didi.sdk.tools.utils;

/** Coordinate checks. */
public final class GeoUtil {
    private GeoUtil() {
    }

    /** A real position: finite, within range, and not the "0, 0" of an empty fix. */
    public static boolean isValidCoordinate(double lat, double lng) {
        if (Double.isNaN(lat) || Double.isNaN(lng) || Double.isInfinite(lat) || Double.isInfinite(lng)) {
            return false;
        }
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            return false;
        }
        return lat != 0 || lng != 0;
    }
}
