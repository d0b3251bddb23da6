/*
 * Segment record: a point, start and end indices, a type and an anchor.
 */
package com.didi.map.navigation;

import com.didi.map.outer.model.LatLng;

public class RouteSegment {
    public LatLng point;
    public int startIndex;
    public int endIndex;
    public int type;
    public LatLng anchor;
}
