package com.didi.sdk.business.api;

/**
 * The app config as the business pages read it: the config the driver API answered
 * ({@link ConfigManager}).
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public ConfigManager.Config getConfig() {
        return ConfigManager.getInstance().getConfig();
    }
}
