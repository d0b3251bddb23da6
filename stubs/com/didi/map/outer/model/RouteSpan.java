// Stand-in for the map SDK's RouteSpan: the map/navigation engine SDK is not served; a stretch of route points between two indexes with a colour class.
package com.didi.map.outer.model;

public class RouteSpan {
    public int startIndex;
    public int endIndex;
    public int color;

    public RouteSpan(int startIndex, int endIndex, int color) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.color = color;
    }
}
