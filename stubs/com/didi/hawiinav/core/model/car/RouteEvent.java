// Stand-in for the navigation engine's car route model (com.didi.hawiinav.core.model.car): the engine is not served; an event on a route (a camera, a jam, a closure) at a point index.
package com.didi.hawiinav.core.model.car;

public class RouteEvent {
    public int type;
    public int pointIndex;
    public String text;
}
