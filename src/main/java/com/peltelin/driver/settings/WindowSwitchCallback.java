package com.peltelin.driver.settings;

import com.didi.sdk.business.api.WindowSwitchManager;

/** The float window switch's result: the button shows it; a driver's own click is tracked. */
class WindowSwitchCallback implements WindowSwitchManager.Callback {

    private final SettingsActivity activity;
    private final boolean isUser;

    WindowSwitchCallback(SettingsActivity activity, boolean isUser) {
        this.activity = activity;
        this.isUser = isUser;
    }

    @Override
    public void onResult(boolean isOn) {
        activity.windowSwitchButton.setSelected(isOn);
        if (isUser) {
            activity.updateWindowSwitchTrack();
        }
    }
}
