// Stand-in for the map renderer's drawn element (com.didi.map.outer.model): the renderer is not served.
package com.didi.map.outer.model;

/** Something drawn on the map (marker, line, bubble) that a tap can hit. */
public class MapElement {
    public String id;
    public LatLng position;

    public MapElement() {
    }

    public MapElement(String id, LatLng position) {
        this.id = id;
        this.position = position;
    }
}
