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

    /** Tracks that a permission of the given type was granted. */
    public void report(int type, PermissionServiceProvider.Permission permission) {
        track("kf_permission_report", type, permission);
    }

    /** Tracks that the permission dialog of the given type was shown for a denial. */
    public void reportClick(int type, PermissionServiceProvider.Permission permission) {
        track("kf_permission_dialog_show", type, permission);
    }

    private static void track(String event, int type, PermissionServiceProvider.Permission permission) {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("type", type);
        params.put("scene", permission.getScene());
        OmegaTracker.getInstance().trackEvent(event, params);
    }
}
