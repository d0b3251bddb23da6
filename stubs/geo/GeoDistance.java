// Stand-in for the maker's geometry SDK (geo.GeoDistance): not served; the great-circle distance between two points.
package geo;

public final class GeoDistance {
    private static final double EARTH_RADIUS = 6378137.0;

    private GeoDistance() {
    }

    /** Metres between (lng1, lat1) and (lng2, lat2), by the haversine formula. */
    public static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
