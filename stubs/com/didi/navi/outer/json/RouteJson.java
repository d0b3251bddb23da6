// Stand-in for the navigation SDK's RouteJson: the map/navigation engine SDK is not served; a route as the server's JSON text.
package com.didi.navi.outer.json;

public class RouteJson {
    public String routeId;
    public String json;

    public RouteJson(String routeId, String json) {
        this.routeId = routeId;
        this.json = json;
    }
}
