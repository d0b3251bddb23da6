// Stand-in for the navigation engine's speed data (com.didi.navi.core.model): the engine is not served.
package com.didi.navi.core.model;

/** The current speed and the road's limit, in km/h. */
public class NavSpeedInfo {
    public int speed;
    public int limitSpeed;

    public boolean isOverSpeed() {
        return limitSpeed > 0 && speed > limitSpeed;
    }
}
