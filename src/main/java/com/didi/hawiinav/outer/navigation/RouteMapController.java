package com.didi.hawiinav.outer.navigation;

import com.didi.hawaii.utils.ConvertUtils;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.RoutePolyline;

import navcore.NavRoute;

/**
 * Draws the navigation's routes on a map: each route becomes a polyline of its points, styled as
 * highlighted or plain, day or night.
 */
public class RouteMapController {

    private final DidiMap didiMap;
    private boolean nightMode;

    public RouteMapController(DidiMap didiMap) {
        this.didiMap = didiMap;
    }

    public DidiMap getDidiMap() {
        return didiMap;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /** Adds the route's line to the map; a highlighted line is drawn above the plain ones. */
    public RoutePolyline addRoutePolyline(NavRoute route, boolean highlight) {
        RoutePolyline polyline = new RoutePolyline(ConvertUtils.toLong(route.getRouteId()), route.points, highlight);
        updatePolylineStyle(polyline, highlight, nightMode);
        if (didiMap != null) {
            didiMap.addOverlay(polyline);
        }
        return polyline;
    }

    public void updatePolylineStyle(RoutePolyline polyline, boolean highlight, boolean isNightMode) {
        polyline.setStyle(highlight, isNightMode);
        polyline.setZIndex(highlight ? 1 : 0);
    }
}
