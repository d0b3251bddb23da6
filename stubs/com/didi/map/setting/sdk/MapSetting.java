// Stand-in for the map setting SDK (com.didi.map.setting.sdk): the SDK is not served; the navigation's voice, view and navi modes, from SettingRepository.
package com.didi.map.setting.sdk;

import android.content.Context;

public final class MapSetting {

    private final SettingRepository repository;

    private MapSetting(Context context) {
        this.repository = new SettingRepository(context, 0);
    }

    public static MapSetting get(Context context) {
        return new MapSetting(context);
    }

    /** 1 heading-up, 2 north-up. */
    public int getMapViewMode() {
        return repository.getInt("map_view_mode", 1);
    }

    public int getVoiceMode() {
        return repository.getInt("voice_mode", 1);
    }

    public int getNaviMode() {
        return repository.getInt("navi_mode", 0);
    }
}
