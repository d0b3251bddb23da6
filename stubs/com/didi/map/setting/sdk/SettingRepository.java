// Stand-in for the map setting SDK (com.didi.map.setting.sdk): the SDK is not served; the settings kept in SharedPreferences.
package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Map settings of the driver in one preferences file. Values may be kept per named setting
 * profile ("name/key"); the city a profile was saved for is kept with it.
 */
public class SettingRepository {

    public static final String FILE = "map_setting_sdk";
    public static final String KEY_STYLE_ID = "style_id";
    public static final String KEY_CITY_ID = "city_id";

    private final SharedPreferences prefs;
    private final int cityId;

    public SettingRepository(Context context, int cityId) {
        this.prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        this.cityId = cityId;
    }

    public int getDefaultCityId() {
        return cityId;
    }

    private static String key(String setting, String key) {
        return setting == null || setting.isEmpty() ? key : setting + "/" + key;
    }

    public int getStyleId() {
        return prefs.getInt(KEY_STYLE_ID, 0);
    }

    public void setStyleId(int styleId) {
        prefs.edit().putInt(KEY_STYLE_ID, styleId).apply();
    }

    /** Whether the item with this alias is switched on (items are on until switched off). */
    public boolean isItemEnabled(int alias) {
        return prefs.getBoolean("item_" + alias, true);
    }

    public void setItemEnabled(int alias, boolean enabled) {
        prefs.edit().putBoolean("item_" + alias, enabled).apply();
    }

    /** The city the setting profile was saved for; the repository's city when none was saved. */
    public int getCityId(String setting) {
        return prefs.getInt(key(setting, KEY_CITY_ID), cityId);
    }

    public void setCityId(String setting, int city) {
        prefs.edit().putInt(key(setting, KEY_CITY_ID), city).apply();
    }

    /** Whether offline data of the type updates itself for the profile (off until switched on). */
    public boolean isAutoUpdate(int type, String setting) {
        return prefs.getBoolean(key(setting, "auto_update_" + type), false);
    }

    public void setAutoUpdate(int type, String setting, boolean on) {
        prefs.edit().putBoolean(key(setting, "auto_update_" + type), on).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
