// Stand-in for the map SDK's InfoWindow: the map renderer SDK is not served; the window shown above a marker.
package com.didi.common.map.model;

import android.view.View;

/** The info window of a marker: the marker it belongs to and the view it shows. */
public class InfoWindow {
    private final Marker marker;
    private final View view;

    public InfoWindow(Marker marker, View view) {
        this.marker = marker;
        this.view = view;
    }

    public Marker getMarker() { return marker; }
    public View getView() { return view; }
}
