package com.sdk.poibase.homecompany;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.store.KeyValueStore;

/**
 * Per-user disk cache of home, company, update time and loaded flag, keyed by prefix plus user id
 * or poi id.
 */
public class HomeCompanyCache {
    /**
     * Created lazily from the first context passed in and then shared by all calls.
     */
    private static KeyValueStore store;

    private static final String LOADED_KEY_PREFIX = "home_and_company_is_loaded_key_";
    private static final String HOME_POI_KEY_PREFIX = "home_poi_data_key_";
    private static final String UPDATE_TIME_KEY_PREFIX = "home_and_company_update_time_key_";
    private static final String COMPANY_POI_KEY_PREFIX = "company_poi_data_key_";
    private static final String POI_KEY_PREFIX = "poi_key_";

    /**
     * Not synchronized; concurrent first calls may each obtain a store, and only the last
     * assignment is kept.
     */
    private static KeyValueStore getStore(Context context) {
        if (store == null) {
            store = HomeCompanyStorage.obtain(context);
        }
        return store;
    }

    /**
     * 保存家和公司的更新时间
     *
     * @param context 上下文
     * @param userId  用户id
     * @param time    更新时间
     */
    public static void saveUpdateTime(Context context, String userId, int time) {
        // Every accessor treats a null context or an empty userId as a no-op or a default value.
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        KeyValueStore store = getStore(context);
        store.put(UPDATE_TIME_KEY_PREFIX + userId, time);
    }

    /**
     * 获取家和公司的更新时间
     *
     * @param context 上下文
     * @param userId  用户id
     * @return int 更新时间
     */
    public static int getUpdateTime(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return 0;
        }
        // Returns 0 when nothing has been saved for this user.
        return getStore(context).get(UPDATE_TIME_KEY_PREFIX + userId, 0);
    }

    /**
     * 清除家和公司的更新时间
     *
     * @param context 上下文
     * @param userId  用户id
     */
    public static void clearUpdateTime(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        getStore(context).remove(UPDATE_TIME_KEY_PREFIX + userId);
    }

    /**
     * 保存家Poi
     *
     * @param context 上下文
     * @param userId  用户id
     * @param rpcPoi  家的Poi信息
     */
    public static void saveHomePoi(Context context, String userId, RpcPoi rpcPoi) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        KeyValueStore store = getStore(context);
        // A missing poi is stored as an empty string, not removed, so getHomePoi then returns null
        // just as it does after a clear.
        if (rpcPoi == null || rpcPoi.base_info == null) {
            store.put(HOME_POI_KEY_PREFIX + userId, "");
            return;
        }
        // Writes srctag into the caller's object before serializing, so the caller sees it
        // changed.
        rpcPoi.base_info.srctag = "home";
        Gson gson = new Gson();
        String homePoi = gson.toJson(rpcPoi);
        store.put(HOME_POI_KEY_PREFIX + userId, homePoi);
    }

    /**
     * 获取家Poi
     *
     * @param context 上下文
     * @param userId  用户id
     * @return RpcPoi 家的Poi信息
     */
    public static RpcPoi getHomePoi(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        String rpcPoiJson = getStore(context).get(HOME_POI_KEY_PREFIX + userId, "");
        if (TextUtils.isEmpty(rpcPoiJson)) {
            return null;
        }
        Gson gson = new Gson();
        RpcPoi rpcPoi = null;
        // Corrupt JSON is logged and yields null, the same as a missing entry.
        try {
            rpcPoi = gson.fromJson(rpcPoiJson, RpcPoi.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return rpcPoi;
    }

    /**
     * 清除家Poi
     *
     * @param context 上下文
     * @param userId  用户id
     */
    public static void clearHomePoi(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        getStore(context).remove(HOME_POI_KEY_PREFIX + userId);
    }

    /**
     * 保存公司Poi
     *
     * @param context 上下文
     * @param userId  用户id
     * @param rpcPoi  公司的Poi信息
     */
    public static void saveCompanyPoi(Context context, String userId, RpcPoi rpcPoi) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        KeyValueStore store = getStore(context);
        if (rpcPoi == null || rpcPoi.base_info == null) {
            store.put(COMPANY_POI_KEY_PREFIX + userId, "");
            return;
        }
        // Tags the caller's object as company before serializing.
        rpcPoi.base_info.srctag = "company";
        Gson gson = new Gson();
        String companyPoi = gson.toJson(rpcPoi);
        store.put(COMPANY_POI_KEY_PREFIX + userId, companyPoi);
    }

    /**
     * 获取公司Poi
     *
     * @param context 上下文
     * @param userId  用户id
     * @return RpcPoi 公司Poi信息
     */
    public static RpcPoi getCompanyPoi(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        String rpcPoiJson = getStore(context).get(COMPANY_POI_KEY_PREFIX + userId, "");
        if (TextUtils.isEmpty(rpcPoiJson)) {
            return null;
        }
        Gson gson = new Gson();
        RpcPoi rpcPoi = null;
        try {
            rpcPoi = gson.fromJson(rpcPoiJson, RpcPoi.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return rpcPoi;
    }

    /**
     * 清除公司Poi
     *
     * @param context 上下文
     * @param userId  用户id
     */
    public static void clearCompanyPoi(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        getStore(context).remove(COMPANY_POI_KEY_PREFIX + userId);
    }

    /**
     * 保存是否加载完毕
     *
     * @param context  上下文
     * @param userId   用户id
     * @param isLoaded 是否加载完毕
     */
    public static void saveLoaded(Context context, String userId, boolean isLoaded) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        getStore(context).put(LOADED_KEY_PREFIX + userId, isLoaded);
    }

    /**
     * 获取是否加载完毕
     *
     * @param context 上下文
     * @param userId  用户id
     * @return boolean true，已经加载完毕；false，未加载完毕
     */
    public static boolean isLoaded(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return false;
        }
        return getStore(context).get(LOADED_KEY_PREFIX + userId, false);
    }

    /**
     * 清除是否加载完毕
     *
     * @param context 上下文
     * @param userId  用户id
     */
    public static void clearLoaded(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        getStore(context).remove(LOADED_KEY_PREFIX + userId);
    }

    /**
     * 保存 RpcPoi
     *
     * @param context 上下文
     * @param rpcPoi  RpcPoi
     * @return 返回保存的key
     */
    public static String savePoi(Context context, RpcPoi rpcPoi) {
        // Returns an empty key when there is nothing to store, and no write is made.
        if (context == null || rpcPoi == null || rpcPoi.base_info == null) {
            return "";
        }
        KeyValueStore store = getStore(context);
        Gson gson = new Gson();
        String rpcPoiJson = gson.toJson(rpcPoi);
        // Keyed by poi_id alone, so saving two pois with the same id keeps only the last one.
        String key = buildPoiKey(context, rpcPoi);
        store.put(key, rpcPoiJson);
        return key;
    }

    /**
     * 获取 RpcPoi
     *
     * @param context 上下文
     * @param key     存储的 key
     * @return RpcPoi
     */
    public static RpcPoi getPoi(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String rpcPoiJson = getStore(context).get(key, "");
        if (TextUtils.isEmpty(rpcPoiJson)) {
            return null;
        }
        Gson gson = new Gson();
        RpcPoi rpcPoi = null;
        try {
            rpcPoi = gson.fromJson(rpcPoiJson, RpcPoi.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return rpcPoi;
    }

    /**
     * 移除 RpcPoi
     *
     * @param context 上下文
     * @param key     存储的 key
     * @return 返回是否移除成功
     */
    public static boolean removePoi(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        KeyValueStore store = getStore(context);
        store.remove(key);
        // Returns true whenever the key is non-empty, even if no entry existed.
        return true;
    }

    /**
     * 构建 RpcPoi 的 key
     *
     * @param context 上下文
     * @param rpcPoi  RpcPoi
     * @return 返回构建的 key
     */
    public static String buildPoiKey(Context context, RpcPoi rpcPoi) {
        if (context == null || rpcPoi == null || rpcPoi.base_info == null) {
            return "";
        }
        // For example poi_id "123" gives the key "poi_key_123"; the context is only checked for
        // null and not used.
        return POI_KEY_PREFIX + rpcPoi.base_info.poi_id;
    }
}
