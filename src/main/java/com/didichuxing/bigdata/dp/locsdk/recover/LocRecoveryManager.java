package com.didichuxing.bigdata.dp.locsdk.recover;

/**
 * How the location manager recovers: restart the same location center, or rebuild it degraded.
 */
public class LocRecoveryManager {
    public enum RecoveryStrategy {
        RESTART,
        DEGRADE
    }
}
