// Stand-in for the map SDK's MapElement: the map renderer SDK is not served; a base-map element (POI icon).
package com.didi.common.map.model;

/** A base-map element with an id, a position and its icon. */
public class MapElement {
    private final String id;
    private final LatLng position;
    private BitmapDescriptor icon;

    public MapElement(String id, LatLng position) {
        this.id = id;
        this.position = position;
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
}
