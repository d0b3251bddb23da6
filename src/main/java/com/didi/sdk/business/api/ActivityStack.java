package com.didi.sdk.business.api;

/** Application and activity stack, shared with {@link ActivityStackHelper}. */
public class ActivityStack extends ActivityStackHelper {

    private static final ActivityStack INSTANCE = new ActivityStack();

    protected ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public static ActivityStack get() {
        return INSTANCE;
    }
}
