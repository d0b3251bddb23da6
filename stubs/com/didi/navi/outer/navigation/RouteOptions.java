// Stand-in for the navigation SDK's RouteOptions: the map/navigation engine SDK is not served; route preferences (avoid jams, tolls, highways).
package com.didi.navi.outer.navigation;

public class RouteOptions {
    public boolean avoidJam;
    public boolean avoidToll;
    public boolean avoidHighway;
}
