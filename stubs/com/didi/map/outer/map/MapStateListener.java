// Stand-in for the map renderer's state listener (com.didi.map.outer.map): the renderer is not served.
package com.didi.map.outer.map;

/** Told when the driver moves the map by hand and when the map follows the car again. */
public interface MapStateListener {
    void onMapMovedByUser();

    void onMapFollowing();
}
