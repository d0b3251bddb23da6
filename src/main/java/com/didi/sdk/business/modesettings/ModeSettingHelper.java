package com.didi.sdk.business.modesettings;

import com.didi.sdk.business.modesettings.view.ModeSettingView;
import com.didi.sdk.business.view.BaseRawActivity;

/** Puts the mode settings page into its activity and starts loading the listen mode. */
public final class ModeSettingHelper {

    private ModeSettingHelper() {
    }

    public static ModeSettingView attach(BaseRawActivity activity) {
        ModeSettingView view = new ModeSettingView(activity);
        activity.setContentView(view);
        view.presenter().load();
        return view;
    }
}
