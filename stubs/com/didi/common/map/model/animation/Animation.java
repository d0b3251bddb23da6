// Stand-in for the map SDK's Animation: the map renderer SDK is not served; a timed change of the camera.
package com.didi.common.map.model.animation;

/** A map animation of a given duration. */
public class Animation {
    private long duration = 300L;

    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
}
