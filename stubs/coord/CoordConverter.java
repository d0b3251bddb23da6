// Stand-in for the map SDK's coordinate converter (package coord): not served; converts a WGS-84 position to BD-09 (through GCJ-02, by the coords stand-in) with the published formulas.
package coord;

import coords.CoordinateConverter;

public final class CoordConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordConverter() {
    }

    /** {lon, lat, alt} in BD-09; positions outside China keep their WGS-84 values. */
    public static double[] convert(double lon, double lat, double alt) {
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lon, lat, alt};
        }
        double[] gcj = CoordinateConverter.convert(lon, lat, alt);
        double gcjLon = gcj[0];
        double gcjLat = gcj[1];
        double z = Math.sqrt(gcjLon * gcjLon + gcjLat * gcjLat) + 0.00002 * Math.sin(gcjLat * X_PI);
        double theta = Math.atan2(gcjLat, gcjLon) + 0.000003 * Math.cos(gcjLon * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006, alt};
    }
}
