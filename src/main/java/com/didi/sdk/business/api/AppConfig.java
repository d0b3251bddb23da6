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

    /** The app's WeChat app id (set at start). */
    public String getWxAppId() {
        return AppInfo.getInstance().getWeChatAppId();
    }

    public ConfigManager.Config getConfig() {
        return ConfigManager.getInstance().getConfig();
    }

    /** The location config the app started the location SDK with, null before it. */
    public LocationConfig getLocationConfig() {
        return LocationService.getInstance().getConfig();
    }
}
