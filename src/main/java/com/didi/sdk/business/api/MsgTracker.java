package com.didi.sdk.business.api;

import com.didi.sdk.business.api.upgrade.SimpleUpgradeConfigAdapter;

/**
 * Holds the upgrade config the app set at start-up for the upgrade check.
 */
public final class MsgTracker {

    private static final MsgTracker INSTANCE = new MsgTracker();

    private volatile SimpleUpgradeConfigAdapter upgradeConfig;

    private MsgTracker() {
    }

    public static MsgTracker getInstance() {
        return INSTANCE;
    }

    public SimpleUpgradeConfigAdapter getUpgradeConfig() {
        return upgradeConfig;
    }

    public void setUpgradeConfig(SimpleUpgradeConfigAdapter upgradeConfig) {
        this.upgradeConfig = upgradeConfig;
    }
}
