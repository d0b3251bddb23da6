package com.sdk.address.waypoint;

/** What the lower half of the way point page shows. */
public final class WayPointState {
    public static final int CONTENT = 0;
    public static final int CITY_LIST = 1;
    public static final int CONFIRM = 2;

    private WayPointState() {
    }
}
