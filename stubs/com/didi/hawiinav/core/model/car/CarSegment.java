// Stand-in for the navigation engine's car route model (com.didi.hawiinav.core.model.car): the engine is not served; a guidance segment of a car route (from one point index to the next turn).
package com.didi.hawiinav.core.model.car;

public class CarSegment {
    public int startIndex;
    public int endIndex;
    public int distance;
    public String roadName;
}
