// Stand-in for the navigation SDK's NavConfig: the map/navigation engine SDK is not served; settings of a navigation run.
package com.didi.navi.outer.navigation;

public class NavConfig {
    /** Metres off the route after which the driver counts as off route. */
    public int offRouteMeters = 50;
    /** Metres from the end at which the driver counts as arrived. */
    public int arriveMeters = 30;
    /** Speed assumed for the remaining time when the driver stands still, m/s. */
    public float defaultSpeed = 8.33f;
    public boolean simulate;
}
