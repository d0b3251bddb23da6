/*
 * Declares callbacks for marker clicks, map loading, zoom changes, route updates and selection,
 * and overlay clearing.
 */
package com.didi.map.hundredtwentytwovlosrb.hundredtwentytwotbrzim;

import com.didi.navi.outer.navigation.Route;

import java.util.ArrayList;

public interface RouteOverlayListener {

    void onMarkerClick();
    void onMapLoaded();
    void onZoomChanged(int zoomLevel);
    void onRoutesUpdated(ArrayList<Route> routeData, String responseData);
    /**
     * Takes the same route list and string as onRoutesUpdated, plus a selected flag.
     */
    void onRoutesSelected(ArrayList<Route> routes, String raw, boolean selected);
    void onOverlayCleared();
}
