package com.peltelin.driver.settings;

import com.didi.sdk.business.api.DialogServiceProvider;

/** The logout dialog's buttons: the confirm button (type 1) signs the driver out. */
class LogoutListener implements DialogServiceProvider.ButtonClickCallback {

    static final int BUTTON_CONFIRM = 1;

    private final SettingsActivity activity;

    LogoutListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int buttonType, int schemeType, String key) {
        if (buttonType == BUTTON_CONFIRM) {
            activity.onLogoutConfirmed();
        }
    }
}
