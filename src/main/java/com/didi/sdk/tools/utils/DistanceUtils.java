package com.didi.sdk.tools.utils;

/**
 * Distances between two points on the earth.
 */
public final class DistanceUtils {

    private static final double EARTH_RADIUS_METERS = 6378137.0;

    private DistanceUtils() {
    }

    /** Metres between (lat1, lng1) and (lat2, lng2) along the great circle (haversine). */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
