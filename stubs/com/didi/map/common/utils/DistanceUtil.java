// Stand-in for the map SDK's DistanceUtil: the map SDK is not served; great-circle distance in metres.
package com.didi.map.common.utils;

import com.didi.map.outer.model.LatLng;

public final class DistanceUtil {
    private DistanceUtil() {
    }

    public static double distance(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return Double.MAX_VALUE;
        }
        double r = 6378137.0;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
