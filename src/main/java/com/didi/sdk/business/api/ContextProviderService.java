package com.didi.sdk.business.api;

/** Application and activity stack, shared with {@link ActivityStackHelper}. */
public class ContextProviderService extends ActivityStackHelper {

    private static final ContextProviderService INSTANCE = new ContextProviderService();

    protected ContextProviderService() {
    }

    public static ContextProviderService getInstance() {
        return INSTANCE;
    }

    public static ContextProviderService get() {
        return INSTANCE;
    }
}
