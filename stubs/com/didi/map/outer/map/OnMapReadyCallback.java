// Stand-in for the map SDK's OnMapReadyCallback: the map renderer is not served; told when the map can be used.
package com.didi.map.outer.map;

public interface OnMapReadyCallback {
    void onMapReady(DidiMap map);
}
