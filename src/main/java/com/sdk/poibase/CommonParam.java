/*
 * Builds the flat map of shared request parameters that every POI request type sends. Subclasses
 * set the public fields, call buildCommonParams, then put their own keys on the returned map, so a
 * key they reuse replaces the shared value. appVersion is static: it is looked up once from the
 * first non-null context and then reused by every instance.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.map.language.LanguageHelper;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommonParam implements Serializable {
    /*******
     * 通用参数
     ****/
    public String phoneNum;
    public String accKey;
    public String requesterType;
    public String token;
    public String userId;
    public String callerId;
    public String lang;
    public String extendParam;

    public String coordinateType;
    public String mapType;

    public String passengerType;

    public int accessKeyId;
    public int productid;

    public RpcPoiBaseInfo currentAddress;
    public RpcPoiBaseInfo searchTargetAddress;
    public boolean isGlobalRequest = false;

    /**
     * Shared by all instances; it stays empty until a call with a non-null context, so an earlier
     * call puts a null app_version.
     */
    private static String appVersion;

    public Map<String, Object> buildCommonParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();

        // The lookup runs only while the cache is empty, so if it returns an empty value the next
        // call tries again.
        if (TextUtils.isEmpty(appVersion)) {
            if (context != null) {
                appVersion = com.didichuxing.security.safecollector.AppInfoHelper
                        .getAppVersion(context.getApplicationContext());
            }
        }

        // Without a context the app_id key is left out entirely.
        if (context != null) {
            params.put("app_id", com.didichuxing.security.safecollector.AppInfoHelper
                    .getAppId(context.getApplicationContext()));
        }

        // The unset default of 0 is left out, so only a positive id is sent.
        if (accessKeyId > 0) {
            params.put("access_key_id", accessKeyId);
        }
        params.put("api_version", "1.0.1");
        params.put("product_id", productid);
        params.put("acc_key", accKey);
        params.put("app_version", appVersion);
        params.put("platform", "2");

        params.put("map_type", mapType);
        // Global requests always send wgs84 and ignore coordinateType.
        params.put("coordinate_type", isGlobalRequest ? "wgs84" : coordinateType);

        params.put("requester_type", requesterType);

        // 当前语言
        String lg = LanguageHelper.getInstance().getCurrentSDKLanguage();
        // The language comes from LanguageHelper; the lang field is not read here, and an empty
        // value leaves the key out.
        if (!TextUtils.isEmpty(lg)) {
            params.put("lang", lg);
        }

        if (!TextUtils.isEmpty(callerId)) {
            params.put("caller_id", callerId);
        } else {
            // An empty or null callerId still sends a caller_id, the default "map_default".
            params.put("caller_id", "map_default");
        }

        if (!TextUtils.isEmpty(passengerType)) {
            params.put("passenger_type", passengerType);
        }

        // Empty token and user_id leave their keys absent, so a subclass can fill them from
        // another source.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }

        // 扩展参数
        if (!TextUtils.isEmpty(extendParam)) {
            // The same value goes under both the singular and plural key.
            params.put("extend_param", extendParam);
            params.put("extend_params", extendParam);
        }

        // 当前位置信息
        if (currentAddress != null) {
            params.put("user_loc_lat", currentAddress.lat);
            params.put("user_loc_lng", currentAddress.lng);
        }

        // The select point falls back in order: search target, then current location, then
        // 0.0/0.0. Example: with only currentAddress set, select_lat equals user_loc_lat.
        if (searchTargetAddress != null) {
            params.put("select_lat", searchTargetAddress.lat);
            params.put("select_lng", searchTargetAddress.lng);
        } else if (currentAddress != null) {
            // 当前位置信息
            params.put("select_lat", currentAddress.lat);
            params.put("select_lng", currentAddress.lng);
        } else {
            params.put("select_lat", 0.0);
            params.put("select_lng", 0.0);
        }

        // Only productid 666 adds sub_app_version_60; sub_app_version is added for every product.
        if (this.productid == 666) {
            params.put("sub_app_version_60", "v1");
        }
        params.put("sub_app_version", "app_version_6_0");
        return params;
    }


    /** The common parameters; request types override it to add their own keys. */
    public Map<String, Object> buildParams(Context context) {
        // Each call builds a new map, so changes to one result never reach another.
        return buildCommonParams(context);
    }

    /** The common parameters; request types override it to add their own keys. */
    public Map<String, Object> buildRequestParams(Context context) {
        return buildCommonParams(context);
    }

    /** The common parameters as a map the caller may add to. */
    protected Map<String, Object> toCommonMap(Context context) {
        return buildCommonParams(context);
    }
}
