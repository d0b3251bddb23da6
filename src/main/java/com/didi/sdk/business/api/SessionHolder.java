package com.didi.sdk.business.api;

/**
 * The session's settings as the trip pages read them, from the app config ({@link ConfigManager}).
 */
public final class SessionHolder {

    private static final SessionHolder INSTANCE = new SessionHolder();

    private SessionHolder() {
    }

    public static SessionHolder getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return new Config(AppConfigManager.getInstance().getCustomerConfig());
    }

    public static final class Config {
        private final AppConfigManager.CustomerConfig customer;

        Config(AppConfigManager.CustomerConfig customer) {
            this.customer = customer;
        }

        /** How the driver reaches customer service (the configured number); null when none. */
        public String getCustomerLink() {
            return customer.getCustomerPhone();
        }
    }
}
