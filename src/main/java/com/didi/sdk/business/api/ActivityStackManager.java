package com.didi.sdk.business.api;

/** Application and activity stack, shared with {@link ActivityStackHelper}. */
public class ActivityStackManager extends ActivityStackHelper {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    protected ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public static ActivityStackManager get() {
        return INSTANCE;
    }
}
