package com.didi.sdk.business.api;

/** Application and activity stack, shared with {@link ActivityStackHelper}. */
public class ActivityTracker extends ActivityStackHelper {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    protected ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public static ActivityTracker get() {
        return INSTANCE;
    }
}
