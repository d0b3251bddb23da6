package com.didi.sdk.business.api;

/**
 * Server time: the local clock corrected by the offset learned from the last server time seen.
 */
public class TimeSync {

    private static final TimeSync INSTANCE = new TimeSync();

    public interface Clock {
        /** Milliseconds since the epoch, server time. */
        long getTime();
    }

    private volatile long offsetMillis;
    private final Clock clock = () -> System.currentTimeMillis() + offsetMillis;

    public static TimeSync getInstance() {
        return INSTANCE;
    }

    public Clock getClock() {
        return clock;
    }

    /** Records a server time (ms) seen now; later reads of the clock follow it. */
    public void onServerTime(long serverMillis) {
        offsetMillis = serverMillis - System.currentTimeMillis();
    }
}
