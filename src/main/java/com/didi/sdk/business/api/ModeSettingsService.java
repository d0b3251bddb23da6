package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.modesettings.view.ModeSettingActivity;

/**
 * Entry to the driver's mode settings (listen mode): the home page's mode button opens the page
 * through {@link #openModeSettings()}.
 */
public final class ModeSettingsService {

    private static final ModeSettingsService INSTANCE = new ModeSettingsService();

    private ModeSettingsService() {
    }

    public static ModeSettingsService getInstance() {
        return INSTANCE;
    }

    /** Opens ModeSettingActivity from the top activity, or from the application in a new task. */
    public void openModeSettings() {
        Context context = ContextProviderService.getInstance().getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ModeSettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
