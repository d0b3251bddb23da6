/*
 * Reads apiCode and deviceId from a JSON body; an empty body or any Throwable while parsing
 * returns the object with apiCode 0 and deviceId null.
 */
package com.didi.security.device.hundredtwentytwotbrzim;

import android.text.TextUtils;

import org.json.JSONObject;

public class DeviceIdResponse {
    public int apiCode;
    public String deviceId;

    public static DeviceIdResponse parse(String body) {
        DeviceIdResponse response = new DeviceIdResponse();
        try {
            if (TextUtils.isEmpty(body)) {
                return response;
            }
            JSONObject jsonObject = new JSONObject(body);
            response.apiCode = jsonObject.optInt("apiCode");
            // A missing key gives an empty string, not null.
            response.deviceId = jsonObject.optString("deviceId");
        } catch (Throwable e) {
        }
        return response;
    }
}
