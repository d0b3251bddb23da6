package com.didi.sdk.business.api;

import com.didi.sdk.business.api.hundredtwentytwovlosrb.PushConfig;
import com.didi.sdk.business.api.push.PushApi;

/**
 * Business configuration the foundation reads (the push configuration set through {@link PushApi}).
 */
public final class BusinessFunctionImpl {

    public static final BusinessFunctionImpl instance = new BusinessFunctionImpl();

    private BusinessFunctionImpl() {
    }

    public static BusinessFunctionImpl getInstance() {
        return instance;
    }

    /** The push configuration, or null when the business set none. */
    public PushConfig getPushConfig() {
        return PushApi.instance.getConfig();
    }
}
