package com.didi.hawiinav.route.model;

/**
 * Default countdown of a route's traffic lights: either a number of seconds or, when that is 0,
 * a number of minutes; defaultDistance is the metres at which the countdown applies.
 */
public class CountdownConfig {
    public int defaultSeconds;
    public int defaultMinutes;
    public int defaultDistance;

    public CountdownConfig(int defaultSeconds, int defaultMinutes, int defaultDistance) {
        this.defaultSeconds = defaultSeconds;
        this.defaultMinutes = defaultMinutes;
        this.defaultDistance = defaultDistance;
    }
}
