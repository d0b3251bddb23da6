// Stand-in for the navigation engine's route data (routedata): the engine is not served; a route the engine may switch to.
package routedata;

public class RouteInfo {
    public String routeId;
}
