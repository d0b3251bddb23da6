/*
 * Builds and flattens the parameters for a commute request. fromAddressParam copies product, key,
 * map type and language, plus token and user id when a user-info callback exists. The caller then
 * sets the times and switches, and toRequestMap turns everything into a map, adding the optional
 * keys only when they are set. clone and copy both produce a shallow field-by-field copy through
 * super.clone.
 */
package com.sdk.poibase.model.commute;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.map.language.LanguageManager;
import com.didichuxing.security.safecollector.AppInfoUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.CommonParam;
import com.sdk.poibase.UserInfoCallback;

import java.util.HashMap;
import java.util.Map;

public class CommuteParam extends CommonParam implements Cloneable {

    public static final String CALLER = "commute";
    public String toWorkTime;
    public String toHomeTime;
    /**
     * A value of -1 means "not set": toRequestMap sends a switch only when it is >= 0. So the
     * default leaves the key out, while 0 or 1 is sent.
     */
    public int commute_push_switch = -1;
    public int trafficNotificationSwitch = -1;
    public int hailingNotificationSwitch = -1;

    /**
     * Delegates to copy, which catches CloneNotSupportedException itself and returns null in that
     * case instead of throwing.
     */
    @Override
    public CommuteParam clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * 从AddressParam构造
     *
     * @param addressParam 已有param
     */
    public static CommuteParam fromAddressParam(AddressParam<?, ?> addressParam) {
        CommuteParam commuteParam = new CommuteParam();
        commuteParam.productid = addressParam.productid;
        commuteParam.accKey = addressParam.accKey;
        commuteParam.mapType = addressParam.mapType;
        commuteParam.lang = addressParam.lang;

        // getUserInfoCallback is read as a field. When it is null, token and userId keep their
        // defaults, and toRequestMap then leaves them out because they are empty.
        UserInfoCallback userInfoCallback = addressParam.getUserInfoCallback;
        if (userInfoCallback != null) {
            commuteParam.token = userInfoCallback.getToken();
            commuteParam.userId = userInfoCallback.getUserId();
        }
        return commuteParam;
    }

    public static Map<String, Object> toRequestMap(Context context, CommuteParam param) {
        Map<String, Object> requestMap = new HashMap<String, Object>();
        // productid is sent as a String, while the other values are put as they are.
        requestMap.put("product_id", String.valueOf(param.productid));
        requestMap.put("acc_key", param.accKey);
        requestMap.put("map_type", param.mapType);
        requestMap.put("caller", CALLER);
        // Both app values are read through the application context, so any Context works here.
        requestMap.put("app_version", AppInfoUtil.getAppVersion(context.getApplicationContext()));
        requestMap.put("app_id", AppInfoUtil.getAppId(context.getApplicationContext()));
        // api_version and platform are fixed constants on every commute request.
        requestMap.put("api_version", "1.0.1");
        requestMap.put("platform", "2");
        if (!TextUtils.isEmpty(param.token)) {
            requestMap.put("token", param.token);
        }
        if (!TextUtils.isEmpty(param.userId)) {
            requestMap.put("user_id", param.userId);
        }
        // Falls back to LanguageManager's current language, so the lang key is always present.
        if (!TextUtils.isEmpty(param.lang)) {
            requestMap.put("lang", param.lang);
        } else {
            requestMap.put("lang", LanguageManager.getInstance().getLanguage());
        }
        if (!TextUtils.isEmpty(param.toWorkTime)) {
            requestMap.put("towork_time", param.toWorkTime);
        }
        if (!TextUtils.isEmpty(param.toHomeTime)) {
            requestMap.put("tohome_time", param.toHomeTime);
        }
        // For example, trafficNotificationSwitch = 1 puts Integer 1, and the default -1 adds no
        // key.
        if (param.trafficNotificationSwitch >= 0) {
            requestMap.put("traffic_notification_switch", param.trafficNotificationSwitch);
        }
        if (param.hailingNotificationSwitch >= 0) {
            requestMap.put("hailing_notification_switch", param.hailingNotificationSwitch);
        }

        if (param.commute_push_switch >= 0) {
            requestMap.put("commute_push_switch", param.commute_push_switch);
        }

        return requestMap;
    }

    public CommuteParam copy() {
        CommuteParam info = null;
        try {
            // The copy is shallow: String fields are shared, which is harmless because Strings
            // cannot change.
            info = (CommuteParam) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return info;
    }
}
