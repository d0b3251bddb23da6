/*
 * Builds the request map for the airport lookup. Optional text fields are added only when
 * non-empty, caller_id gets a default, and token and user_id are copied from the callback when it
 * is set. subtype, api_version and no_key are always sent.
 */
package com.sdk.poibase.model.station;

import android.text.TextUtils;

import com.sdk.poibase.UserInfoCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AirportParam implements Serializable {
    public String lang;
    public String acckey;
    public String area;
    public String productid;
    public String callerId;
    public UserInfoCallback getUserInfoCallback;

    /**
     * Defaults that are sent unless a caller overwrites them; no_key is the string "1", not a
     * boolean.
     */
    public String subtype = "area";
    public String no_key = "1";

    public Map<String, Object> toParamMap() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("subtype", subtype);
        if (!TextUtils.isEmpty(lang)) {
            paramMap.put("lang", lang);
        }

        if (!TextUtils.isEmpty(acckey)) {
            paramMap.put("acckey", acckey);
        }

        if (!TextUtils.isEmpty(productid)) {
            paramMap.put("productid", productid);
        }

        if (!TextUtils.isEmpty(area)) {
            paramMap.put("area", area);
        }

        // caller_id is always present: a null or empty callerId yields map_default.
        if (!TextUtils.isEmpty(callerId)) {
            paramMap.put("caller_id", callerId);
        } else {
            paramMap.put("caller_id", "map_default");
        }

        // A null callback just omits both keys; getToken and getUserId are each called twice, once
        // to test and once to store.
        if (getUserInfoCallback != null) {
            if (!TextUtils.isEmpty(getUserInfoCallback.getToken())) {
                paramMap.put("token", getUserInfoCallback.getToken());
            }

            if (!TextUtils.isEmpty(getUserInfoCallback.getUserId())) {
                paramMap.put("user_id", getUserInfoCallback.getUserId());
            }
        }

        paramMap.put("api_version", "1.0.1");
        paramMap.put("no_key", no_key);
        return paramMap;
    }
}
