package com.didi.sdk.business.api;

/** Application and activity stack, shared with {@link ActivityStackHelper}. */
public class ActivityHolder extends ActivityStackHelper {

    private static final ActivityHolder INSTANCE = new ActivityHolder();

    protected ActivityHolder() {
    }

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public static ActivityHolder get() {
        return INSTANCE;
    }
}
