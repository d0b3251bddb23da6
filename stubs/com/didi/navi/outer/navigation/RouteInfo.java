// Stand-in for the navigation SDK's RouteInfo: the map/navigation engine SDK is not served; summary of a route: id, metres, seconds.
package com.didi.navi.outer.navigation;

public class RouteInfo {
    public String routeId;
    public int distanceMeters;
    public int etaSeconds;
}
