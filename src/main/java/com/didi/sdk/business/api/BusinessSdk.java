package com.didi.sdk.business.api;

/**
 * The business SDK: keeps the config the app started it with and tells the config's listener
 * when it is ready. A second init is ignored.
 */
public final class BusinessSdk {

    private static final BusinessSdk INSTANCE = new BusinessSdk();

    private volatile SdkConfig config;

    private BusinessSdk() {
    }

    public static BusinessSdk getInstance() {
        return INSTANCE;
    }

    public void init(SdkConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config == null");
        }
        synchronized (this) {
            if (this.config != null) {
                return;
            }
            this.config = config;
        }
        if (config.getListener() != null) {
            config.getListener().onReady();
        }
    }

    public boolean isReady() {
        return config != null;
    }

    /** The config of init, null before it. */
    public SdkConfig getConfig() {
        return config;
    }
}
