// Stand-in for the map engine's RouteSectionWithName: the map/navigation engine SDK is not served; a named stretch of a route (point indexes).
package com.didi.map.base;

public class RouteSectionWithName {
    public int startNum;
    public int endNum;
    public String roadName;

    public RouteSectionWithName() {
    }

    public RouteSectionWithName(int startNum, int endNum, String roadName) {
        this.startNum = startNum;
        this.endNum = endNum;
        this.roadName = roadName;
    }
}
