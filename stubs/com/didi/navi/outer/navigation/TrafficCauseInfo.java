// Stand-in for the navigation engine's jam cause (com.didi.navi.outer.navigation): the engine is not served.
package com.didi.navi.outer.navigation;

/** Why traffic ahead is slow (accident, works ...) and how long the jam is. */
public class TrafficCauseInfo {
    public String cause;
    public int length;
}
