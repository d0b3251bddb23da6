// Stand-in for the navigation engine's route package (com.didi.navi.outer.navigation.route): the engine is not served; a route being navigated.
package com.didi.navi.outer.navigation.route;

public class RouteInfo {
    public long routeId;
    /** Metres and seconds left. */
    public int remainDistance;
    public int remainTime;
}
