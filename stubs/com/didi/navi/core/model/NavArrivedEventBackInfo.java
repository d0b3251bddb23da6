// Stand-in for the navigation SDK's NavArrivedEventBackInfo: the map/navigation engine SDK is not served; what the navigation reports on arrival.
package com.didi.navi.core.model;

public class NavArrivedEventBackInfo {
    public String routeId;
    public long arriveTime;
    public int travelledMeters;
}
