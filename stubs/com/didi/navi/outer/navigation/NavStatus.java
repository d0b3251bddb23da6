// Stand-in for the navigation SDK's NavStatus: the map/navigation engine SDK is not served; position, remaining distance and time of a navigation.
package com.didi.navi.outer.navigation;

public class NavStatus {
    public GuideState state = GuideState.IDLE;
    public int remainingMeters;
    public int remainingSeconds;
    public int routeIndex;
    public float speed;
}
