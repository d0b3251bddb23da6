// Stand-in for the navigation engine's route node description (com.didi.navi.outer.navigation): the engine is not served.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

/** A node of the route (start, stop, end) with its name and place. */
public class NavigationNodeDescriptor {
    public String name;
    public LatLng point;
    public int type;
}
