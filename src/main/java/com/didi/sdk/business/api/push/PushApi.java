package com.didi.sdk.business.api.push;

import com.didi.sdk.business.api.hundredtwentytwovlosrb.PushConfig;

/**
 * Holds the business's push configuration for the push centre.
 */
public final class PushApi {

    public static final PushApi instance = new PushApi();

    private volatile PushConfig config;

    private PushApi() {
    }

    public static PushApi getInstance() {
        return instance;
    }

    /** The configuration the business set, or null. */
    public PushConfig getConfig() {
        return config;
    }

    public void setConfig(PushConfig config) {
        this.config = config;
    }
}
