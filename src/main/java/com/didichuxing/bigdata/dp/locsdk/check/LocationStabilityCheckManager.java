package com.didichuxing.bigdata.dp.locsdk.check;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;

/**
 * The locating stability check of a fusion session: runs while the fusion engine runs and keeps
 * the driver's business state code it is told (logged on each change).
 */
public final class LocationStabilityCheckManager {
    public static final LocationStabilityCheckManager INSTANCE = new LocationStabilityCheckManager();

    private volatile boolean running;
    private volatile int state = Integer.MIN_VALUE;

    private LocationStabilityCheckManager() {
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void setState(int state) {
        if (this.state != state) {
            LogHelper.log("stability check state " + this.state + " -> " + state);
        }
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
