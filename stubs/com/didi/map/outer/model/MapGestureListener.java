// Stand-in for the map SDK's gesture listener (com.didi.map.outer.model): the map renderer is not served; the gestures a DidiMap hands on.
package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

public interface MapGestureListener extends DidiMap.MapGestureListener {
    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onUp(float x, float y);

    boolean onFling(float x, float y);

    boolean onScroll(float x, float y);

    void onMapStable();

    boolean onLongPress(float x, float y);
}
