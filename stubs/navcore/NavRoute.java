// Stand-in for the navigation core (navcore.*): the SDK is not served; a planned route.
package navcore;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class NavRoute {
    public String routeId;
    public final List<LatLng> points = new ArrayList<>();
    /** Metres and seconds of the route. */
    public int distance;
    public int time;

    /** The route's id as the planner gave it. */
    public String getRouteId() {
        return routeId;
    }

    /** The route's id as text, "0" when the planner gave none. */
    public String getRouteIdString() {
        return routeId == null ? "0" : routeId;
    }
}
