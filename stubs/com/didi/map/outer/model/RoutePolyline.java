// Stand-in for the map SDK's RoutePolyline: the map renderer is not served; a route's line on the map with its style, traffic colours and click listener.
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The line of one planned route as the map draws it. */
public class RoutePolyline extends Overlay {

    private final long routeId;
    private final List<LatLng> points;
    private boolean highlighted;
    private boolean nightMode;
    private List<Integer> trafficColors = Collections.emptyList();
    private List<Integer> trafficIndexes = Collections.emptyList();
    private DidiMap.OnPolylineClickListener clickListener;

    public RoutePolyline(long routeId, List<LatLng> points, boolean highlighted) {
        this.routeId = routeId;
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
        this.highlighted = highlighted;
    }

    public long getRouteId() { return routeId; }
    public List<LatLng> getPoints() { return Collections.unmodifiableList(points); }
    public boolean isHighlighted() { return highlighted; }
    public boolean isNightMode() { return nightMode; }
    public List<Integer> getTrafficColors() { return trafficColors; }
    public List<Integer> getTrafficIndexes() { return trafficIndexes; }

    public void setStyle(boolean highlighted, boolean nightMode) {
        this.highlighted = highlighted;
        this.nightMode = nightMode;
    }

    public void setOnPolylineClickListener(DidiMap.OnPolylineClickListener listener) {
        this.clickListener = listener;
    }

    /** Colours the sections that start at the given point indexes (from the start index on). */
    public void updateTrafficColors(List<Integer> colors, List<Integer> indexes, int start, List<LatLng> sectionPoints) {
        this.trafficColors = colors == null ? Collections.<Integer>emptyList() : new ArrayList<>(colors);
        this.trafficIndexes = indexes == null ? Collections.<Integer>emptyList() : new ArrayList<>(indexes);
    }

    /** The renderer reports a tap on this line; a removed or hidden line takes no taps. */
    public boolean performClick(LatLng point) {
        if (!isVisible() || clickListener == null) {
            return false;
        }
        clickListener.onPolylineClick(this, point);
        return true;
    }
}
