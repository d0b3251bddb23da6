package com.peltelin.driver.other.upgrade;

import android.content.Context;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didichuxing.upgrade.sdk.UpgradeSDK;

/**
 * The app's upgrade tool: checks with the upgrade SDK over the top page, always with the loading
 * dialog, and only while the app's own upgrade path ({@link UpgradeManager}) is off.
 */
public final class DriverUpgradeManager {

    private static final DriverUpgradeManager INSTANCE = new DriverUpgradeManager();

    private DriverUpgradeManager() {
    }

    public static DriverUpgradeManager getInstance() {
        return INSTANCE;
    }

    /** A manual check ignores the SDK's show interval. */
    public void showUpgrade(boolean manual) {
        Context context = ActivityStackHelper.getInstance().getContext();
        if (context == null || UpgradeManager.getInstance().isEnabled()) {
            return;
        }
        if (manual) {
            UpgradeSDK.getInstance().checkUpgradeWithLoading(context, true);
        } else {
            UpgradeSDK.getInstance().startUpgrade(context, false, false);
        }
    }
}
