package com.didi.sdk.business.api;

/**
 * Switch of the upgrade SDK's own check; the app turns it off when its own upgrade manager runs.
 */
public final class SdkUpgradeManager {

    private static final SdkUpgradeManager INSTANCE = new SdkUpgradeManager();

    private volatile boolean enabled = true;

    private SdkUpgradeManager() {
    }

    public static SdkUpgradeManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
