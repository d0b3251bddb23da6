package com.didi.sdk.business.api;

/**
 * The parts of the app config the business pages read, taken from the config the driver API
 * answered ({@link ConfigManager}).
 */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public CustomerConfig getCustomerConfig() {
        return new CustomerConfig(ConfigManager.getInstance().getConfig());
    }

    /** Customer service contact. */
    public static class CustomerConfig {
        private final ConfigManager.Config config;

        CustomerConfig(ConfigManager.Config config) {
            this.config = config;
        }

        /** The number, or null when the config has none. */
        public String getCustomerPhone() {
            return config == null ? null : config.customerPhone;
        }
    }
}
