/*
 * Mutable per-route record that groups geometry, named sections, progress markers and track
 * history.
 */
package com.didi.map.navigation;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;

public class RouteInfo {
    /**
     * Sentinel value that passedIndex starts at.
     */
    public static final int NONE = -1;
    public int routeId;
    public String name;
    public ArrayList<RouteSectionWithName> sections = new ArrayList<>();
    /**
     * Unlike the other lists, points and segments start null, so readers must check them before
     * use.
     */
    public ArrayList<LatLng> points;
    public ArrayList<RouteSegment> segments;
    public ArrayList<LatLng> passedPoints = new ArrayList<>();
    public ArrayList<LatLng> trackPoints = new ArrayList<>();
    public ArrayList<Long> timestamps = new ArrayList<>();
    public boolean finished = false;
    public int passedIndex = NONE;
    public LatLng nearestPoint = null;
    public int startIndex = 0;
    public int endIndex = 0;
}
