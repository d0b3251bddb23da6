package com.didi.sdk.business.api;

/** Application and activity stack, shared with {@link ActivityStackHelper}. */
public class TopActivityProvider extends ActivityStackHelper {

    private static final TopActivityProvider INSTANCE = new TopActivityProvider();

    protected TopActivityProvider() {
    }

    public static TopActivityProvider getInstance() {
        return INSTANCE;
    }

    public static TopActivityProvider get() {
        return INSTANCE;
    }
}
