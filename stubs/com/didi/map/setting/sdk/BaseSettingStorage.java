// Stand-in for the map setting SDK (com.didi.map.setting.sdk): the SDK is not served; the settings store over SettingRepository.
package com.didi.map.setting.sdk;

import android.content.Context;

import com.didi.map.setting.sdk.business.BusinessSettingData;
import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.storage.BusinessStorage;
import com.google.gson.Gson;

/**
 * The map settings of the current setting profile, each a value in the repository; the business
 * data is written by {@link #commit()}. Subclasses set appContext, repository and businessStorage.
 */
public abstract class BaseSettingStorage {

    private static final Gson GSON = new Gson();

    public Context appContext;
    public SettingRepository repository;
    public BusinessStorage businessStorage;
    public BusinessSettingData businessData;
    private MapSettingData cacheSettingData;

    /** The name of the setting profile in use ("" for the default one). */
    public String getCurrentSetting() {
        return repository == null ? "" : repository.getString("current_setting", "");
    }

    private String k(String key) {
        String setting = getCurrentSetting();
        return setting.isEmpty() ? key : setting + "/" + key;
    }

    private boolean b(String key, boolean def) {
        return repository != null ? repository.getBoolean(k(key), def) : def;
    }

    private void setB(String key, boolean value) {
        if (repository != null) {
            repository.putBoolean(k(key), value);
        }
    }

    private int i(String key, int def) {
        return repository != null ? repository.getInt(k(key), def) : def;
    }

    private String s(String key, String def) {
        return repository != null ? repository.getString(k(key), def) : def;
    }

    /** Writes the business data (the driver info) to the business storage. */
    public void commit() {
        if (businessStorage != null) {
            businessStorage.save(businessData);
        }
    }

    /** The business data set on this store, else the stored one. */
    public BusinessSettingData getBusinessData() {
        if (businessData == null && businessStorage != null) {
            businessData = businessStorage.load();
        }
        return businessData;
    }

    public void setCallback(BusinessStorage.Callback callback) {
        if (businessStorage != null) {
            businessStorage.setCallback(callback);
        }
    }

    public void clearAll() {
        if (repository != null) {
            repository.clear();
        }
        businessData = null;
        commit();
    }

    public boolean clearAllIfFlag(boolean flag) {
        if (flag) {
            clearAll();
        }
        return flag;
    }

    public boolean isDarkMode() { return b("dark_mode", false); }
    public boolean isVoiceEnabled() { return b("voice", true); }
    public boolean isTrafficEnabled() { return b("traffic", true); }
    public boolean isCompassEnabled() { return b("compass", true); }
    public boolean isPrivacyAccepted() { return b("privacy_accepted", false); }

    public MapSettingData getSelectedData() {
        MapSettingData data = getSettingData();
        data.name = getCurrentSetting();
        return data;
    }

    public void setSettingName(String name) {
        if (repository != null) {
            repository.putString("current_setting", name == null ? "" : name);
        }
    }

    public void setSettingEnabled(boolean flag) { setB("setting_enabled", flag); }
    public boolean hasSetting(int settingId) { return repository != null && repository.contains(k("setting_" + settingId)); }
    public int getVendor() { return i("vendor", 0); }

    public void resetDefaults() {
        saveSettingData(new MapSettingData());
    }

    /** The settings of the current profile as one value. */
    public MapSettingData getSettingData() {
        MapSettingData data = new MapSettingData();
        data.name = getCurrentSetting();
        data.styleId = repository != null ? repository.getStyleId() : 0;
        data.darkMode = isDarkMode();
        data.voiceEnabled = isVoiceEnabled();
        data.trafficEnabled = isTrafficEnabled();
        data.compassEnabled = isCompassEnabled();
        data.mapType = getMapType();
        data.language = getLanguage();
        return data;
    }

    public String findSetting(String name) { return s("named_" + name, null); }

    public void saveSettingData(MapSettingData data) {
        if (data == null || repository == null) {
            return;
        }
        repository.setStyleId(data.styleId);
        setB("dark_mode", data.darkMode);
        setB("voice", data.voiceEnabled);
        setB("traffic", data.trafficEnabled);
        setB("compass", data.compassEnabled);
        repository.putInt(k("map_type"), data.mapType);
        repository.putInt(k("language"), data.language);
    }

    public void applySettingData(MapSettingData data) { saveSettingData(data); }
    public boolean isSettingSet(int position) { return b("set_" + position, false); }

    public boolean toggleSetting(boolean flag) {
        setB("toggle", flag);
        return flag;
    }

    public void setSelectType(boolean selectType) { setB("select_type", selectType); }
    public boolean isSelectType() { return b("select_type", false); }
    public int getMode() { return i("mode", 0); }
    public void setToolsEnabled(boolean flag) { setB("tools", flag); }
    public boolean isFirstLaunch() { return !b("launched", false); }
    public boolean isOfflineReady() { return b("offline_ready", false); }
    public boolean isConfigured() { return repository != null && repository.contains(k("voice")); }
    public boolean isHidden() { return b("hidden", false); }
    public int getLanguage() { return i("language", 0); }
    public String getDisplayName() { return getBusinessData() != null ? getBusinessData().name : null; }
    public boolean isDriverMode() { return getBusinessData() != null; }
    public boolean isSoundEnabled() { return b("sound", true); }
    public void setMenuVisible(boolean showStatus) { setB("menu_visible", showStatus); }
    public boolean isMenuVisible(int tag) { return b("menu_visible", true) && b("menu_" + tag, true); }
    public boolean isAutoNightMode() { return b("auto_night", true); }
    public int getLayerType() { return i("layer_type", 0); }
    public int getMapType() { return i("map_type", 0); }

    public void updateName(String name) {
        if (getBusinessData() != null) {
            businessData.name = name;
            commit();
        }
    }

    public boolean isConfigEnabled(int tag) { return b("config_" + tag, false); }

    public boolean updateConfigStatus(boolean status) {
        setB("config_status", status);
        return status;
    }

    public String getVersionName() { return getBusinessData() != null ? getBusinessData().appVersion : null; }

    public MapSettingData getCacheSettingData() { return cacheSettingData; }
    public void setCacheSettingData(MapSettingData cacheSettingData) { this.cacheSettingData = cacheSettingData; }
    public boolean isTypeEnabled(int type) { return b("type_" + type, true); }

    public boolean updateTypeStatus(boolean status) {
        setB("type_status", status);
        return status;
    }

    public boolean isRouteEnabled() { return b("route", true); }
    public void setTipVisible(boolean showTip) { setB("tip_visible", showTip); }
    public boolean isTipVisible() { return b("tip_visible", true); }
    public boolean isFeatureEnabled() { return b("feature", true); }
    public String getTitle() { return s("title", ""); }
    public void setAutoUpdate(boolean flag) { setB("auto_update", flag); }
    public boolean isAutoUpdate() { return b("auto_update", false); }

    /** Kept for all profiles, so the show-tips service reads the same switch. */
    public void setShowTips(boolean isShow) {
        if (repository != null) {
            repository.putBoolean(MapSettingManager.KEY_SHOW_TIPS, isShow);
        }
    }

    public boolean isShowTips() {
        return repository == null || repository.getBoolean(MapSettingManager.KEY_SHOW_TIPS, true);
    }

    /** Serialised form of the current settings (for logs). */
    @Override
    public String toString() {
        return GSON.toJson(getSettingData());
    }
}
