// Stand-in for the sensor SDK's GNSS measurement manager (sensor.GnssManager): not served; keeps the callbacks and the route data it is given, no raw measurements without a device.
package sensor;

import java.util.concurrent.CopyOnWriteArraySet;

public final class GnssManager {
    private static final GnssManager INSTANCE = new GnssManager();
    private final CopyOnWriteArraySet<GnssCallback> callbacks = new CopyOnWriteArraySet<>();
    private volatile long[] routeIds = new long[0];
    private volatile long currentRouteId = -1;

    public static GnssManager getInstance() {
        return INSTANCE;
    }

    public void add(GnssCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void remove(GnssCallback callback) {
        callbacks.remove(callback);
    }

    public boolean has(GnssCallback callback) {
        return callbacks.contains(callback);
    }

    /** Route data of the navigation: ids (empty keeps the old ones) and the current route (-1 keeps it). */
    public void update(byte[] rgBytes, long[] allRouteIds, long current) {
        if (allRouteIds != null && allRouteIds.length > 0) {
            routeIds = allRouteIds.clone();
        }
        if (current != -1) {
            currentRouteId = current;
        }
    }

    public long getCurrentRouteId() {
        return currentRouteId;
    }
}
