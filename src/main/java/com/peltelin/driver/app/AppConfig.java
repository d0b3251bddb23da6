package com.peltelin.driver.app;

import com.didi.sdk.business.api.ApiConfig;

/**
 * The app's server settings as the app/third inits hand them to the SDKs.
 */
public final class AppConfig {

    /** The app's id at the driver backend: login, pay and config requests carry it. */
    public static final String APP_ID = "101";

    private AppConfig() {
    }

    /** The driver API host (ApiConfig's base URL). */
    public static String getHost() {
        return ApiConfig.getInstance().getBaseUrl();
    }
}
