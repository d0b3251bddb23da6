/*
 * Declares the contract for a map settings store. It has getters for style, city, mode, vendor,
 * language and many boolean switches, setters for the matching flags, and whole MapSettingData
 * save, apply and cache operations. It also has actions such as opening the settings page and
 * injecting driver info. ExtraStorage in this package implements it and defines only a few members
 * itself, taking the rest from its base class.
 */
package com.didi.map.setting.sdk.hundredtwentytwotbrzim;

import android.content.Context;

import com.didi.map.setting.sdk.business.BusinessSettingData;
import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.storage.BusinessStorage;

/**
 * 地图设置项存储类
 */
public interface MapSettingStore {

    int getStyleId();

    void clearAll();

    boolean clearAllIfFlag(boolean flag);

    boolean isDarkMode();

    boolean isVoiceEnabled();

    boolean isTrafficEnabled();

    boolean isCompassEnabled();

    boolean isPrivacyAccepted();

    MapSettingData getSelectedData();

    void setSettingName(String name);

    void setSettingEnabled(boolean flag);

    boolean hasSetting(int settingId);

    int getVendor();

    void resetDefaults();

    MapSettingData getSettingData();

    String findSetting(String name);

    void saveSettingData(MapSettingData data);

    boolean isSettingSet(int position);

    boolean toggleSetting(boolean flag);

    void setSelectType(boolean selectType);

    boolean isSelectType();

    int getMode();

    void setToolsEnabled(boolean flag);

    /**
     * ExtraStorage answers false here when it has no repository.
     */
    boolean isItemEnabled(int alias);

    boolean isFirstLaunch();

    boolean isOfflineReady();

    boolean isConfigured();

    boolean isHidden();

    int getLanguage();

    /**
     * ExtraStorage resolves this through its repository for the current setting and returns 0 when
     * there is no repository.
     */
    int getCityId();

    String getDisplayName();

    boolean isDriverMode();

    boolean isSoundEnabled();

    /**
     * 打开设置页面
     */
    void showSettingPage(Context context, int sourceType);

    void applySettingData(MapSettingData data);

    /**
     * The callback type is the one declared by BusinessStorage, which ExtraStorage builds per
     * city.
     */
    void setCallback(BusinessStorage.Callback callback);

    /**
     * 注入司机信息
     */
    void addExtraDriverInfo(String name, int gender, String phone, String token, int mapType, String app_version);

    void setMenuVisible(boolean showStatus);

    boolean isMenuVisible(int tag);

    boolean isAutoNightMode();

    int getLayerType();

    int getMapType();

    BusinessSettingData getBusinessData();

    void updateName(String name);

    boolean isConfigEnabled(int tag);

    boolean updateConfigStatus(boolean status);

    String getVersionName();

    /**
     * Pairs with setCacheSettingData as a cached copy, separate from the data handled by
     * getSettingData and saveSettingData.
     */
    MapSettingData getCacheSettingData();

    void setCacheSettingData(MapSettingData cacheSettingData);

    boolean isTypeEnabled(int type);

    boolean updateTypeStatus(boolean status);

    boolean isRouteEnabled();

    void setTipVisible(boolean showTip);

    boolean isTipVisible();

    boolean isFeatureEnabled();

    String getTitle();

    void setAutoUpdate(boolean flag);

    boolean isAutoUpdate();

    /**
     * ExtraStorage checks the given type against the current setting and returns false without a
     * repository.
     */
    boolean isAutoUpdateFor(int type);

    void setShowTips(boolean isShow);

    boolean isShowTips();
}
