/*
 * Extends the base setting storage for a single city. The constructor fills the inherited
 * appContext, repository and businessStorage fields from the context and city id. The getters
 * overridden here forward to repository and return 0 or false when it is null. Driver info is
 * injected by reading the current business data (or creating it), writing the driver fields,
 * storing it back and calling commit(). showSettingPage picks one of two settings activities by
 * sourceType. Item is a small value holder whose equality depends on value alone.
 */
package com.didi.map.setting.sdk.hundredtwentytwotbrzim;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.BaseSettingStorage;
import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.map.setting.sdk.MapSettingSelectedActivity;
import com.didi.map.setting.sdk.SettingLogger;
import com.didi.map.setting.sdk.SettingRepository;
import com.didi.map.setting.sdk.business.BusinessSettingData;
import com.didi.map.setting.sdk.business.storage.BusinessStorage;

/**
 * 对地图设置存储进行拓展
 * 1.司机端注入司机信息
 */
public class ExtraStorage extends BaseSettingStorage implements MapSettingStore {

    private static final String TAG = "ExtraStorage";

    private int cityId;

    public ExtraStorage(Context context, int cityId) {
        // The application context is stored rather than the passed one, so the storage does not
        // keep an Activity reference alive.
        appContext = context.getApplicationContext();
        this.cityId = cityId;
        // repository and businessStorage are built with the same cityId, so both work on that
        // city's settings.
        repository = new SettingRepository(appContext, cityId);
        businessStorage = new BusinessStorage(appContext, cityId, true);
    }
    /**
     * 设置业务数据
     */
    public void setBusinessData(BusinessSettingData businessSettingData) {
        businessData = businessSettingData;
    }

    /**
     * 打开设置页面
     */
    @Override
    public void showSettingPage(Context context, int sourceType) {
        // A null context opens nothing and returns without logging.
        if (context == null) {
            return;
        }

        // Only sourceType 1 opens the selected-settings page; any other value, including 0 or
        // negatives, opens the navigation page. Both branches cast context, so it must be a
        // FragmentActivity.
        if (sourceType != 1) {
            MapSettingNavigationActivity.launch((FragmentActivity)context,
                    "home",
                    true, cityId, false);
        } else {
            MapSettingSelectedActivity.launch((FragmentActivity)context, true,
                    "home",
                    true, cityId);
        }
    }

    @Override
    public int getStyleId() {
        if (repository != null){
            return repository.getStyleId();
        }
        return 0;
    }

    @Override
    public boolean isItemEnabled(int alias) {
        if (repository != null){
            return repository.isItemEnabled(alias);
        }

        return false;
    }

    @Override
    public int getCityId() {
        if (repository != null){
            // The city comes from the repository for getCurrentSetting(), not from the cityId
            // field given to the constructor.
            return repository.getCityId(getCurrentSetting());
        }
        return 0;
    }

    @Override
    public boolean isAutoUpdateFor(int type) {
        if (repository != null) {
            return repository.isAutoUpdate(type, getCurrentSetting());
        }
        return false;
    }

    @Override
    public void addExtraDriverInfo(String name, int gender, String phone, String token, int mapType, String app_version) {
        // A null phone, token or app version is logged and replaced with an empty string before it
        // is stored; name is passed on unchanged.
        if (phone == null) {
            SettingLogger.log(TAG, "addExtraDriverInfo phone == null");
            phone = "";
        }
        if (token == null) {
            SettingLogger.log(TAG, "addExtraDriverInfo token == null");
            token = "";
        }
        if (app_version == null) {
            SettingLogger.log(TAG, "addExtraDriverInfo appVersion == null");
            app_version = "";
        }

        // Existing business data is reused, so only the driver fields change; a new object is made
        // only when none is set yet.
        BusinessSettingData businessSettingData = getBusinessData();
        if (businessSettingData == null) {
            businessSettingData = new BusinessSettingData();
        }
        businessSettingData.setDriverInfo(name, gender, phone, token, mapType, app_version);
        setBusinessData(businessSettingData);
        // commit() runs after setBusinessData, so it sees the new driver info.
        commit();
    }

    public static class Item {
        public int type;
        public int value;
        public Item() {

        }

        /**
         * Equality and hashCode use only value. An Item with type 1 and value 5 equals one with
         * type 2 and value 5, so a HashSet keeps just one of them.
         */
        public boolean equals(Object o) {
            return (o != null && o instanceof Item && ((Item)o).value == this.value);
        }

        public int hashCode() {
            return this.value;
        }
    }
}
