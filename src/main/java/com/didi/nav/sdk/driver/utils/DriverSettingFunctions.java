package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.map.setting.sdk.MapSetting;
import com.didi.nav.sdk.common.NavigationAdapter;

import navcontrol.NaviController;

/** Applies the map settings (voice and view mode) to a navigation when they changed. */
public final class DriverSettingFunctions {

    private static int appliedVoiceMode = -1;
    private static int appliedViewMode = -1;

    private DriverSettingFunctions() {
    }

    public static void applySetting(Context context, NaviController controller) {
        if (controller == null) {
            return;
        }
        MapSetting setting = MapSetting.get(context);
        int voiceMode = setting.getVoiceMode();
        int viewMode = setting.getMapViewMode();
        if (voiceMode == appliedVoiceMode && viewMode == appliedViewMode) {
            return;
        }
        appliedVoiceMode = voiceMode;
        appliedViewMode = viewMode;
        controller.setNGVoicePlayMode(voiceMode);
        controller.updateViewMode(viewMode == 2 ? NavigationAdapter.ViewMode.FULL_3D_NORTH : NavigationAdapter.ViewMode.FULL_3D);
    }

    /** Forgets what was applied, so the next navigation applies the settings again. */
    public static void clear(Context context) {
        appliedVoiceMode = -1;
        appliedViewMode = -1;
    }
}
