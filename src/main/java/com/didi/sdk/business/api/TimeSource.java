package com.didi.sdk.business.api;

/** The time the business parts share: one provider, in milliseconds. */
public final class TimeSource {

    private static final TimeSource INSTANCE = new TimeSource();

    /** Gives the current time in milliseconds. */
    public interface TimeProvider {
        long now();
    }

    private final TimeProvider timeProvider = System::currentTimeMillis;

    private TimeSource() {
    }

    public static TimeSource getInstance() {
        return INSTANCE;
    }

    public TimeProvider getTimeProvider() {
        return timeProvider;
    }
}
