package com.didi.sdk.business.api;

/** Application and activity stack, shared with {@link ActivityStackHelper}. */
public class ContextHolder extends ActivityStackHelper {

    private static final ContextHolder INSTANCE = new ContextHolder();

    protected ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public static ContextHolder get() {
        return INSTANCE;
    }
}
