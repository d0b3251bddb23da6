/*
 * A NamedLocation with an index (-1 until set), a type and its own LatLng; the copy constructor
 * copies index and type, but not location.
 */
package com.didi.hawiinav.route.model;

import com.didi.map.outer.model.LatLng;

public class IndexedLocation extends NamedLocation {
    public int index = -1;
    public int type;
    public IndexedLocation() {
    }
    public IndexedLocation(IndexedLocation that) {
        super(that);
        type = that.type;
        index = that.index;
    }

    public LatLng location;
}
