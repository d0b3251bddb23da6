/*
 * Turns whole metres into display text. Values of 25 or less, negative ones included, give an
 * empty string, values under 1000 give metres, and larger values give kilometres with at most one
 * decimal.
 */
package com.didi.hawiinav.navi.util;

public class DistanceFormatter {

    // 距离阈值：不超过该值时返回空字符串，不显示数字
    private static final int MIN_DISTANCE = 25;

    public static String formatDistance(int distanceMeters) {
        if (distanceMeters <= MIN_DISTANCE) {
            return "";
        }

        if (distanceMeters < 1000) {
            return distanceMeters + "米";
        }

        double distanceKm = distanceMeters / 1000.0;
        // For example, 1500 becomes "1.5" and stays as is, while 2000 becomes "2.0", which the
        // next step trims to "2".
        String formatted = String.format("%.1f", distanceKm);
        // 去掉多余的 ".0" 后缀
        if (formatted.endsWith(".0")) {
            formatted = formatted.substring(0, formatted.length() - 2);
        }
        return formatted + "公里";
    }
}
