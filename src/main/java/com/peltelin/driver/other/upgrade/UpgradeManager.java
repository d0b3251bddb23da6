package com.peltelin.driver.other.upgrade;

/**
 * The app's own upgrade check. Exactly one upgrade path runs: MainActivity turns this one off
 * when the SDK upgrade tool is switched on.
 */
public final class UpgradeManager {

    private static final UpgradeManager INSTANCE = new UpgradeManager();

    private volatile boolean enabled = true;

    private UpgradeManager() {
    }

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
