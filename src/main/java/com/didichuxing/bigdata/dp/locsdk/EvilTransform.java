/*
 * Decides whether a longitude/latitude point should be excluded, and supplies coordinate-transform
 * polynomials and metre distances between points. A point is excluded when it lies outside a fixed
 * longitude/latitude box, or inside any polygon of the Taiwan/Fujian list or the overseas list.
 * The polygons are vertex lists filled once by the static initializer and tested by counting
 * crossings of an upward ray. The distance helpers treat a small area as flat, scaling degree
 * differences by a radius taken from the first point's latitude.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EvilTransform {

    /**
     * 台湾的经纬度矩形
     */
    public static List<Pair<Double, Double>> taiwanRegion = new ArrayList<>();
    /**
     * 福建的经纬度矩形
     */
    public static List<Pair<Double, Double>> fujianRegion = new ArrayList<>();
    /**
     * Each inner list is one polygon whose consecutive vertices (first = longitude, second =
     * latitude) form edges, with the last joined back to the first, so vertex order matters.
     */
    public static List<List<Pair<Double, Double>>> taiwanFujianRegions = new ArrayList<>();
    /**
     * 日本的经纬度矩形
     */
    public static List<Pair<Double, Double>> japanRegion = new ArrayList<>();
    public static List<List<Pair<Double, Double>>> overseasRegions = new ArrayList<>();

    public static final double ECCENTRICITY_SQUARED = 0.006693421622965943;
    public static final double PI = 3.141592653589793;
    public static final double EARTH_SEMI_MAJOR_AXIS = 6378245.0;

    static {
        taiwanRegion.add(new Pair<>(121.600456, 25.522615));
        taiwanRegion.add(new Pair<>(122.424431, 24.866503));
        taiwanRegion.add(new Pair<>(121.336784, 21.053744));
        taiwanRegion.add(new Pair<>(119.425163, 23.684774));
        fujianRegion.add(new Pair<>(118.187034, 24.435898));
        fujianRegion.add(new Pair<>(118.436286, 24.547123));
        fujianRegion.add(new Pair<>(118.520744, 24.426520));
        fujianRegion.add(new Pair<>(118.254325, 24.362735));
        taiwanFujianRegions.add(taiwanRegion);
        taiwanFujianRegions.add(fujianRegion);
        Double widest = 45.644768;
        japanRegion.add(new Pair<>(140.522690, widest));
        japanRegion.add(new Pair<>(149.179916, widest));
        japanRegion.add(new Pair<>(144.785385, 35.817813));
        japanRegion.add(new Pair<>(130.634995, 29.343875));
        japanRegion.add(new Pair<>(127.470932, 32.768800));
        overseasRegions.add(japanRegion);
    }

    public static int counter;

    public static double transformLatitude(double x, double y) {
        // Pure function of its two arguments: a quadratic polynomial plus three sine sums, each
        // scaled by 2/3; taking abs before sqrt keeps it defined for negative x.
        double result = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        result += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        result += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        result += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return result;
    }

    public static double transformLongitude(double x, double y) {
        double result = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        result += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        result += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        result += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return result;
    }

    public static boolean isWrapperLocationExcluded(OSLocationWrapper location) {
        return location != null && isLocationExcluded(location.getLocation());
    }

    public static boolean isLocationExcluded(Location location) {
        return location != null && isExcludedLocation(location.getLongitude(), location.getLatitude());
    }

    /**
     * 判断该点是否在台湾或福建沿海的区域内
     */
    public static boolean isInTaiwanOrFujian(double longitude, double latitude) {
        return isPointInPolygons(longitude, latitude, taiwanFujianRegions);
    }

    public static boolean isInOverseasRegions(double longitude, double latitude) {
        return isPointInPolygons(longitude, latitude, overseasRegions);
    }

    /**
     * 判断一个位置是否在中国的经纬度范围之外
     */
    public static boolean isOutsideChinaBounds(double longitude, double latitude) {
        // Strict comparisons: e.g. longitude 139.7 exceeds 137.8347, so the point is outside
        // whatever its latitude, while a value exactly on a bound counts as inside.
        return longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271;
    }

    public static boolean isExcludedLocation(double longitude, double latitude) {
        return isOutsideChinaBounds(longitude, latitude)
                || isInTaiwanOrFujian(longitude, latitude)
                || isInOverseasRegions(longitude, latitude);
    }

    /**
     * 判断一个点是否在多边形内部（射线法，统计交点个数的奇偶）
     */
    public static boolean isPointInPolygons(
            double longitude,
            double latitude,
            List<List<Pair<Double, Double>>> polygons) {
        // 将交点统一存储，经过顶点时相同的交点只记一次
        Set<Pair<Double, Double>> criticalPoints = new HashSet<>();
        // Crossings from every polygon share one set, so the result is the parity of the total;
        // for separate polygons, a point inside one still gets an odd total. Example: square
        // (0,0),(1,0),(1,1),(0,1) and point (0.5,0.5): only the top edge is above it and spans
        // longitude 0.5, giving one crossing at latitude 1, so the point is inside.
        for (List<Pair<Double, Double>> polygon : polygons) {
            int pointCount = polygon.size();
            for (int i = 0; i < pointCount; ++i) {
                // j wraps to 0 on the last vertex so the closing edge is tested too.
                int j = i == pointCount - 1 ? 0 : i + 1;
                // 边的两个顶点坐标分别记为(x1,y1)、(x2,y2)，两个顶点都不在待判点上方的边跳过
                double x1 = polygon.get(j).first;
                double x2 = polygon.get(i).first;
                double y1 = polygon.get(j).second;
                double y2 = polygon.get(i).second;
                // An edge with both ends at or below the point's latitude cannot meet an upward
                // ray.
                if (latitude >= y2 && latitude >= y1) {
                    continue;
                }
                if ((x1 - longitude) * (longitude - x2) >= 0) {
                    // 待判点的经度在边的经度范围内，求向上的射线与该边的交点
                    if (Math.abs(x1 - x2) < 1e-7f) {
                        // Near-vertical edges are skipped, which also avoids dividing by almost
                        // zero in the interpolation below.
                        continue;
                    }
                    double point_latitude = ((longitude - x2) * y1 + (x1 - longitude) * y2) / (x1 - x2);
                    if (point_latitude > latitude) {
                        if ((y1 - point_latitude) * (point_latitude - y2) >= 0) {
                            // When the ray passes through a shared vertex, both adjacent edges
                            // yield the same Pair, and Pair's value equality lets the set keep it
                            // only once.
                            criticalPoints.add(new Pair<>(longitude, point_latitude));
                        }

                    }
                }
            }
        }
        return criticalPoints.size() % 2 == 1;
    }

    /**
     * 测算两个点之间的距离，单位m
     *
     * @param x1 经度
     * @param y1 纬度
     * @param x2 经度
     * @param y2 纬度
     */
    public static double calcDistance(double x1, double y1, double x2, double y2) {
        double radLat1 = y1 * PI / 180.0;
        // The radius falls linearly from 6378137 m at y1 = 0 to 6356725 m at y1 = 90, so one
        // degree of latitude at the equator is about 6378137 × π/180 ≈ 111319 m; east-west
        // differences are also scaled by the cosine of the first latitude.
        double radius = 21412.0 * (90.0 - y1) / 90.0 + 6356725.0;
        double xDif = (x2 * PI / 180.0 - x1 * PI / 180.0) * (Math.cos(radLat1) * radius);
        double yDif = (y2 * PI / 180.0 - radLat1) * radius;
        return Math.sqrt(xDif * xDif + yDif * yDif);
    }

    /**
     * 计算第二个点相对第一个点在东西、南北方向上的偏移，单位m
     */
    public static double[] toXYOffset(double x1, double y1, double x2, double y2) {
        double radLat1 = y1 * PI / 180.0;
        double radius = 21412.0 * (90.0 - y1) / 90.0 + 6356725.0;
        double xDif = (x2 * PI / 180.0 - x1 * PI / 180.0) * (Math.cos(radLat1) * radius);
        double yDif = (y2 * PI / 180.0 - radLat1) * radius;
        return new double[]{xDif, yDif};
    }

    /** Distance in metres between (lon1, lat1) and (lon2, lat2). */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        return calcDistance(lon1, lat1, lon2, lat2);
    }

    /** Distance in metres between (lat1, lon1) and (lat2, lon2); latitude comes first here. */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        // The arguments arrive latitude first and are reordered before delegating, so this and
        // getDistance give the same result for the same pair of points.
        return calcDistance(lon1, lat1, lon2, lat2);
    }
}
