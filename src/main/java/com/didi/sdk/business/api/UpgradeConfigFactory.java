package com.didi.sdk.business.api;

import android.content.Context;

import com.didi.sdk.business.api.upgrade.SimpleUpgradeConfigAdapter;

/**
 * Keeps the upgrade config that a flavour of the app supplies; without one the app builds its own
 * at start-up.
 */
public final class UpgradeConfigFactory {

    private static final UpgradeConfigFactory INSTANCE = new UpgradeConfigFactory();

    private volatile SimpleUpgradeConfigAdapter config;

    private UpgradeConfigFactory() {
    }

    public static UpgradeConfigFactory getInstance() {
        return INSTANCE;
    }

    public void setUpgradeConfig(SimpleUpgradeConfigAdapter config) {
        this.config = config;
    }

    /** The supplied config, or null when none was supplied. */
    public SimpleUpgradeConfigAdapter createUpgradeConfig(Context context) {
        return config;
    }
}
