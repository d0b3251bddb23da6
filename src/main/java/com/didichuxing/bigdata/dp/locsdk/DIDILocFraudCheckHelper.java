/*
 * Keeps one process-wide record of the latest location, the call stack stored with it and the
 * wall-clock time it was stored. A caller can later read both back and ask whether that record is
 * older than thirty seconds.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import androidx.annotation.Nullable;

public class DIDILocFraudCheckHelper {

    public Location lastLocation;

    public long lastUpdateTime;

    public StackTraceElement[] stackTrace;

    public static final long staleThresholdMillis = 30000L;

    public static class SingletonHolder {
        /**
         * The holder class gives lazy, thread-safe creation: the JVM builds this instance only
         * when getInstance first touches SingletonHolder.
         */
        public static final DIDILocFraudCheckHelper instance = new DIDILocFraudCheckHelper();

        private SingletonHolder() {
        }
    }

    public static DIDILocFraudCheckHelper getInstance() {
        return SingletonHolder.instance;
    }

    @Nullable
    public StackTraceElement[] getStackTrace() {
        return stackTrace;
    }

    public boolean isStale() {
        // This is also true before any update, since lastUpdateTime starts at 0. A record stored
        // 30001 ms ago is stale; one stored exactly 30000 ms ago is not.
        return System.currentTimeMillis() - lastUpdateTime > staleThresholdMillis;
    }

    public void update(StackTraceElement[] stackTrace, Location location) {
        this.stackTrace = stackTrace;
        lastLocation = location;
        lastUpdateTime = System.currentTimeMillis();
    }

    @Nullable
    public Location getLastLocation() {
        return lastLocation;
    }

    private DIDILocFraudCheckHelper() {

    }
}
