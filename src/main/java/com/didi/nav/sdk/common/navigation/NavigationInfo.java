package com.didi.nav.sdk.common.navigation;

/** What the navigation shows now: distance and time left, the road, the next turn's distance. */
public class NavigationInfo {
    public int remainDistance;
    public int remainTime;
    public String roadName;
    public int nextTurnDistance;
}
