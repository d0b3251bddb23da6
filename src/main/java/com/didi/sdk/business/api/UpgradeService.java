package com.didi.sdk.business.api;

import android.content.Context;

import com.didichuxing.upgrade.sdk.UpgradeSDK;

/** The SDKs' way to check for a new version of the app: the upgrade SDK's check. */
public final class UpgradeService {

    private static final UpgradeService INSTANCE = new UpgradeService();

    private UpgradeService() {
    }

    public static UpgradeService getInstance() {
        return INSTANCE;
    }

    /**
     * Checks over the top page. A manual check (the driver asked) shows the loading dialog and
     * says so when there is nothing new; an automatic one keeps to the SDK's show interval.
     */
    public void showUpgrade(boolean manual) {
        Context context = ActivityStackHelper.getInstance().getContext();
        if (context == null) {
            return;
        }
        if (manual) {
            UpgradeSDK.getInstance().checkUpgradeWithLoading(context, true);
        } else {
            UpgradeSDK.getInstance().startUpgrade(context, false, false);
        }
    }
}
