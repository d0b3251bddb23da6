// Stand-in for the navigation SDK's TrafficInfo: the map/navigation engine SDK is not served; a traffic event on the route.
package com.didi.navi.outer.navigation;

public class TrafficInfo {
    public long eventId;
    public int type;
    public int routeIndex;
    public String description;
}
