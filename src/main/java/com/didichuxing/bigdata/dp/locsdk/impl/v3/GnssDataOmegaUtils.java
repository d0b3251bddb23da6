/*
 * Static counters kept under a sensor-interruption key: a 15-minute interval, a limit of 900, a
 * last time and a count that resetInterruptionCount zeroes.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

public class GnssDataOmegaUtils {

    public static final String SENSOR_INTERRUPTION_BT_KEY = "pub_sensor_interruption_bt";

    public static final long INTERRUPTION_INTERVAL_MS = 15 * 60 * 1000L;

    public static long lastInterruptionTime;

    public static int interruptionLimit = 900;

    public static int interruptionCount;

    public static void resetInterruptionCount() {
        interruptionCount = 0;
    }
}
