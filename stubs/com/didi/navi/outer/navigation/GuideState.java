// Stand-in for the navigation SDK's GuideState: the map/navigation engine SDK is not served; the guidance state of a navigation.
package com.didi.navi.outer.navigation;

public enum GuideState {
    IDLE, GUIDING, PAUSED, OFF_ROUTE, REROUTING, ARRIVED
}
