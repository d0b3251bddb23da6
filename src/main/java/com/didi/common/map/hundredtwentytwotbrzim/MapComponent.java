package com.didi.common.map.hundredtwentytwotbrzim;

/** A part of the map (projection, updatable layers) that belongs to one map. */
public interface MapComponent {
}
