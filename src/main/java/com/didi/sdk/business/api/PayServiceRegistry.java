package com.didi.sdk.business.api;

import androidx.annotation.Nullable;

/**
 * Holds the app's {@link PayServiceProvider.Callback}; the last one set wins.
 */
public final class PayServiceRegistry {

    private static final PayServiceRegistry INSTANCE = new PayServiceRegistry();

    private volatile PayServiceProvider.Callback provider;

    private PayServiceRegistry() {
    }

    public static PayServiceRegistry getInstance() {
        return INSTANCE;
    }

    public void setProvider(PayServiceProvider.Callback provider) {
        this.provider = provider;
    }

    @Nullable
    public PayServiceProvider.Callback getProvider() {
        return provider;
    }
}
