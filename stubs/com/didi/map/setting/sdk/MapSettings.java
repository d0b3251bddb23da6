// Stand-in for the map setting SDK (com.didi.map.setting.sdk): the SDK is not served; the map switches the map router reads, from SettingRepository.
package com.didi.map.setting.sdk;

import android.content.Context;

public final class MapSettings {

    private final SettingRepository repository;

    private MapSettings(Context context) {
        this.repository = new SettingRepository(context, 0);
    }

    public static MapSettings getInstance(Context context) {
        return new MapSettings(context);
    }

    /** The traffic layer switch (on until switched off), of the current setting profile. */
    public boolean isTrafficEnabled() {
        String setting = repository.getString("current_setting", "");
        return repository.getBoolean(setting.isEmpty() ? "traffic" : setting + "/traffic", true);
    }

    /** Whether the map is kept running while its page is paused (off until switched on). */
    public boolean isMapSuspended() {
        return repository.getBoolean("map_suspended", false);
    }
}
