package com.didi.sdk.business.api;

/**
 * Holds the process-wide {@link ServingConfigApi.ServingConfig}.
 */
public final class ServingConfigManager implements ServingConfigApi {

    private static final ServingConfigManager INSTANCE = new ServingConfigManager();

    private final ServingConfig servingConfig = new ServingConfig();

    public static ServingConfigManager getInstance() {
        return INSTANCE;
    }

    private ServingConfigManager() {
    }

    @Override
    public ServingConfig getServingConfig() {
        return servingConfig;
    }
}
