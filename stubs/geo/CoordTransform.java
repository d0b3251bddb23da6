// Stand-in for the location SDK's coordinate tool (geo.CoordTransform): not served; WGS-84 to GCJ-02 through the coords stand-in's converter (points outside China unchanged).
package geo;

import coords.CoordinateConverter;

public final class CoordTransform {

    private CoordTransform() {
    }

    /** {lon, lat, alt} in GCJ-02 of a WGS-84 point. */
    public static double[] transform(double lon, double lat, double alt) {
        return CoordinateConverter.convert(lon, lat, alt);
    }
}
