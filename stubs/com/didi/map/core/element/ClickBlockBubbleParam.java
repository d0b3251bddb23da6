// Stand-in for the map renderer's clicked-jam-bubble data (com.didi.map.core.element): the renderer is not served.
package com.didi.map.core.element;

import com.didi.map.outer.model.LatLng;

/** A jam bubble the driver tapped: where, and the jam's length and time. */
public class ClickBlockBubbleParam {
    public LatLng position;
    public int blockDistance;
    public int blockTime;
}
