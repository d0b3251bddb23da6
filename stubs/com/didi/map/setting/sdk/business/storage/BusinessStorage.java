// Stand-in for the map setting SDK (com.didi.map.setting.sdk): the SDK is not served; keeps the business data in SharedPreferences (JSON).
package com.didi.map.setting.sdk.business.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.map.setting.sdk.business.BusinessSettingData;
import com.google.gson.Gson;

public class BusinessStorage {

    /** Told when the stored business data changed. */
    public interface Callback {
        void onBusinessDataChanged(BusinessSettingData data);
    }

    private static final Gson GSON = new Gson();
    private final SharedPreferences prefs;
    private final String key;
    private Callback callback;

    /** perCity keeps one record a city, else one for all cities. */
    public BusinessStorage(Context context, int cityId, boolean perCity) {
        prefs = context.getApplicationContext().getSharedPreferences("map_setting_business", Context.MODE_PRIVATE);
        key = perCity ? "business_" + cityId : "business";
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public BusinessSettingData load() {
        String json = prefs.getString(key, null);
        return json == null ? null : GSON.fromJson(json, BusinessSettingData.class);
    }

    public void save(BusinessSettingData data) {
        if (data == null) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().putString(key, GSON.toJson(data)).commit();
        }
        if (callback != null) {
            callback.onBusinessDataChanged(data);
        }
    }
}
