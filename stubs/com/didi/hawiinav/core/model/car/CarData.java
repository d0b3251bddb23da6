// Stand-in for the navigation engine's car route model (com.didi.hawiinav.core.model.car): the engine is not served; the car a route was planned for.
package com.didi.hawiinav.core.model.car;

public class CarData {
    public String plate;
    public int energyType;
}
