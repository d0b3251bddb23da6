/*
 * Compares map coordinates and measures the ground distance between them. One equality check is
 * exact and the other allows a fixed tolerance on each axis. The distance method applies the
 * spherical law of cosines on a fixed earth radius and returns metres.
 */
package com.didi.sdk.map.mappoiselect.hundredtwentytwoeshvovil;

import com.didi.common.map.model.LatLng;

public class GeoUtils {

    private static double EARTH_RADIUS = 6370693.5f;
    /**
     * Multiplier from degrees to radians, roughly pi divided by 180.
     */
    private static double DEG_TO_RAD = 0.01745329252;

    /**
     * 判断两个LatLng经纬度之间的近似相等
     */
    public static boolean isApproxSameLatLng(LatLng latLng1, LatLng latLng2) {
        if(latLng1 == null || latLng2 == null) {
            return false;
        }

        // Each axis must fall within the tolerance on its own; e.g. latitudes 39.900000 and
        // 39.900008 differ by 0.000008 and count as equal.
        return isSameCoordinate(latLng1.latitude, latLng2.latitude)
                && isSameCoordinate(latLng1.longitude, latLng2.longitude);
    }

    /**
     * 精确判断两个LatLng之间是否相等
     */
    public static boolean isSameLatLng(LatLng latLng1, LatLng latLng2) {
        if(latLng1 == null || latLng2 == null) {
            return false;
        }

        return latLng1.latitude == latLng2.latitude
                && latLng1.longitude == latLng2.longitude;
    }

    private static boolean isSameCoordinate(double coordinate1, double coordinate2) {
        // 差值在0.00001以内视为相同
        if(Math.abs(coordinate1 - coordinate2) <= 0.00001f) {
            return true;
        }
        return false;
    }

    /**
     * 根据两点算取图上距离(单位：米)
     */
    public static double calculateDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double radLatitude1 = latitude1 * DEG_TO_RAD;
        double radLatitude2 = latitude2 * DEG_TO_RAD;
        double a = Math.sin(radLatitude1) * Math.sin(radLatitude2) + Math.cos(radLatitude1) * Math.cos(radLatitude2) *
                Math.cos(longitude1 * DEG_TO_RAD - longitude2 * DEG_TO_RAD);
        // Rounding can push the cosine just past 1 for equal or very close points, and acos would
        // then give NaN; clamping makes equal points come out as 0 m.
        if (a > 1.0) {
            a = 1.0;
        } else if (a < -1.0) {
            a = -1.0;
        }
        double distance = EARTH_RADIUS * Math.acos(a);
        return distance;
    }

}
