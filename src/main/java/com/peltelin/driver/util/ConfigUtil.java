package com.peltelin.driver.util;

import com.didi.sdk.business.api.ConfigManager;

/** The links of the app config the driver API answered (its "https_url" part). */
public final class ConfigUtil {

    private ConfigUtil() {
    }

    /** The link of that name, null until the config has one. */
    public static String getConfig(String key) {
        return ConfigManager.getInstance().getConfig().getUrl(key);
    }

    public static String getString(String key) {
        return getConfig(key);
    }
}
