// Stand-in for the map SDK's MapOptions: the map renderer is not served; how a MapView starts.
package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLng;

public class MapOptions {
    public LatLng center;
    public float zoom = 16f;
    public boolean trafficEnabled;
    public boolean enabled = true;

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }
}
