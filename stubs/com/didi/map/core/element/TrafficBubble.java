// Stand-in for the map renderer's traffic bubble (com.didi.map.core.element): the renderer is not served.
package com.didi.map.core.element;

import com.didi.map.outer.model.LatLng;

public class TrafficBubble {
    public String id;
    public int type;
    public LatLng position;
    public String text;
}
