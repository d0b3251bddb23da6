package com.didi.sdk.business.api;

/** Event tracking, shared with {@link OmegaTracker}. */
public class EventTracker extends OmegaTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    protected EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public static EventTracker get() {
        return INSTANCE;
    }
}
