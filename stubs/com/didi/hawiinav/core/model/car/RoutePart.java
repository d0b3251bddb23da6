// Stand-in for the navigation engine's car route model (com.didi.hawiinav.core.model.car): the engine is not served; a part of a route between two stops.
package com.didi.hawiinav.core.model.car;

public class RoutePart {
    public int startIndex;
    public int endIndex;
    public int distance;
    public int time;
}
