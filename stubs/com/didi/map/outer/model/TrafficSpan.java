// Stand-in for the map SDK's TrafficSpan: the map/navigation engine SDK is not served; the traffic state of a stretch of route points.
package com.didi.map.outer.model;

public class TrafficSpan {
    public static final int SMOOTH = 0;
    public static final int SLOW = 1;
    public static final int JAM = 2;

    public int startIndex;
    public int endIndex;
    public int status;

    public TrafficSpan(int startIndex, int endIndex, int status) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.status = status;
    }
}
