package com.didi.sdk.business.api;

/**
 * Entry to the business server config: the ConfigServiceProvider the program registered (or the
 * one ServiceLoader finds).
 */
public final class BusinessConfigs {

    private static final BusinessConfigs INSTANCE = new BusinessConfigs();

    private BusinessConfigs() {
    }

    public static BusinessConfigs getInstance() {
        return INSTANCE;
    }

    public ConfigServiceProvider getConfigService() {
        return ServiceHub.getInstance().get(ConfigServiceProvider.class);
    }

    public ConfigServiceProvider.ServerConfig getServerConfig() {
        ConfigServiceProvider service = getConfigService();
        return service == null ? null : service.getServerConfig();
    }
}
