package com.peltelin.driver.app;

import com.didi.sdk.business.api.ApiConfig;

/**
 * The app's server settings as the app/third inits hand them to the SDKs.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** The driver API host (ApiConfig's base URL). */
    public static String getHost() {
        return ApiConfig.getInstance().getBaseUrl();
    }
}
