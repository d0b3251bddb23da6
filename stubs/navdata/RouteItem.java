// Stand-in for the navigation engine's guidance data (navdata.*): the engine is not served; one route of a multi-route choice.
package navdata;

import route.RouteInfo;

public class RouteItem extends RouteInfo {

    public String getRouteId() {
        return routeId;
    }
}
