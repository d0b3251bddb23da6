// Stand-in for the navigation engine's route result (navengine): the engine is not served; one planned route.
package navengine;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class RouteResult {
    private final String routeId;
    private final List<LatLng> routePoints;
    private final int distance;
    private final int eta;
    private final String warning;

    public RouteResult(String routeId, List<LatLng> routePoints, int distance, int eta, String warning) {
        this.routeId = routeId;
        this.routePoints = routePoints;
        this.distance = distance;
        this.eta = eta;
        this.warning = warning;
    }

    public String getRouteId() { return routeId; }
    public List<LatLng> getRoutePoints() { return routePoints; }
    /** Metres. */
    public int getDistance() { return distance; }
    /** Seconds. */
    public int getEta() { return eta; }
    public boolean hasWarning() { return warning != null && !warning.isEmpty(); }
    public String getWarning() { return warning; }
}
