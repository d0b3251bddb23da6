package com.didi.hawiinav.outer.navigation;

/** Which traffic request asked the traffic service. */
public enum TrafficFrom {
    /** A one-shot fetch of the current routes' traffic. */
    TRAFFIC_FROM_ONCE
}
