// Stand-in for the navigation engine's road camera (com.didi.navi.outer.navigation): the engine is not served.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class CameraInfo {
    public int type;
    public int limitSpeed;
    public LatLng point;
    public int distance;
}
