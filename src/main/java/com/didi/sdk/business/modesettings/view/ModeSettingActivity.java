/*
 * Screen that hosts the mode settings: it sets its title bar and background through a Config, then
 * hands itself to ModeSettingHelper.
 */
package com.didi.sdk.business.modesettings.view;

import android.os.Bundle;

import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.business.modesettings.ModeSettingHelper;
import com.didi.sdk.business.view.BaseRawActivity;

public class ModeSettingActivity extends BaseRawActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarEnabled = false;
        config= new Config.Builder()
                .setTitleBarEnabled(true)
                .setTitleVisible(false)
                .setBackEnabled(true)
                .setBackgroundColor(R.color.mode_settings_background_color)
                .build();
        // Called after config is assigned, so config is already set when the helper runs.
        ModeSettingHelper.attach(this);
    }

}
