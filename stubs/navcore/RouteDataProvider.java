// Stand-in for the navigation core (navcore.*): the SDK is not served; the source of the routes a navigation offers.
package navcore;

import java.util.HashMap;
import java.util.List;

import trafficmodel.RouteTraffic;

/** The routes of the running navigation, the one followed now, and switching to another. */
public interface RouteDataProvider {

    List<NavRoute> getRoutes();

    NavRoute getCurrentRoute();

    void switchToRoute(long routeId);

    /** The ids of the routes, comma separated, "0" when there are none. */
    String getRouteIds();

    /** The traffic already known, by route id. */
    HashMap<Long, RouteTraffic> getTrafficMap();

    /** Whether the next traffic fetch must ignore what is known. */
    boolean isForceRefresh();
}
