// Stand-in for the map setting SDK (com.didi.map.setting.sdk): the SDK is not served; the app-wide settings switches.
package com.didi.map.setting.sdk;

import android.content.Context;

public final class MapSettingManager {

    public static final String KEY_SHOW_TIPS = "show_tips";

    private static volatile MapSettingManager instance;
    private final SettingRepository repository;
    private final Context app;

    private MapSettingManager(Context app) {
        this.app = app;
        this.repository = new SettingRepository(app, 0);
    }

    public static synchronized MapSettingManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.app != app) {
            instance = new MapSettingManager(app);
        }
        return instance;
    }

    /** Whether the navigation tips are shown (on until switched off). */
    public boolean isShowTips() {
        return repository.getBoolean(KEY_SHOW_TIPS, true);
    }
}
