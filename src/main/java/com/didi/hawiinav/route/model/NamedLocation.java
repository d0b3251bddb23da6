/*
 * A TaskIndex extended with a label, name, alias and position. Callers can test whether two
 * locations are near each other, duplicate one with the copy constructor or copy(), and compare
 * locations by name, alias and position.
 */
package com.didi.hawiinav.route.model;

import com.didi.hawiinav.hundredtwentytwovlosrb.TaskIndex;
import com.didi.map.outer.model.LatLng;

public class NamedLocation extends TaskIndex {
    public String label = "";

    public static final int TYPE_NONE = 0;

    public String name = "";
    public String alias = "";
    public LatLng position;

    public NamedLocation() {
        super();
    }

    /**
     * Copies name, alias, a new LatLng built from the other position, and the inherited value;
     * label is not copied and stays "".
     */
    public NamedLocation(NamedLocation other) {
        name = other.name;
        alias = other.alias;

        position = new LatLng(other.position);
        value = other.value;
    }

    /**
     * False when either position is null; otherwise true when the DistanceUtil distance is at most
     * max, inclusive.
     */
    public boolean isNear(NamedLocation other, int max) {
        if (position == null || other.position == null) {
            return false;
        }
        return com.didi.map.common.utils.DistanceUtil.distance(position, other.position) <= max;
    }

    /**
     * Unlike the copy constructor, this copies label and a null position safely, but does not copy
     * the inherited value.
     */
    public NamedLocation copy() {
        NamedLocation copy = new NamedLocation();
        copy.label = label;
        copy.name = name;
        copy.alias = alias;
        if (position != null) {
            copy.position = new LatLng(position);
        }
        return copy;
    }
    /**
     * Label and value are ignored, so two locations that differ only in those fields are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NamedLocation) {
            NamedLocation target = (NamedLocation) obj;
            if (!com.didi.hawaii.utils.EqualsUtil.isEqual(target.name, name)) {
                return false;
            }
            if (!com.didi.hawaii.utils.EqualsUtil.isEqual( target.alias, alias)) {
                return  false;
            }
            if (!com.didi.hawaii.utils.EqualsUtil.isEqual(target.position, position)) {
                return  false;
            }
            return true;
        }
        return false;
    }
}
