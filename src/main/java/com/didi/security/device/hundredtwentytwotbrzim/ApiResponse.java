/*
 * Builds a reply object from a JSON body, reading apiCode, apiMsg and data; an empty or unparsable
 * body gives an object whose fields keep their defaults of 0 and null.
 */
package com.didi.security.device.hundredtwentytwotbrzim;

import android.text.TextUtils;

import org.json.JSONObject;

public class ApiResponse {
    public static final int SUCCESS_CODE = 200;
    public int apiCode;
    public String apiMsg;
    public String data;

    public static ApiResponse parse(String body) {
        ApiResponse response = new ApiResponse();
        try {
            if (!TextUtils.isEmpty(body)) {
                JSONObject json = new JSONObject(body);
                // Missing keys give 0 for apiCode and an empty string for the text fields, unlike
                // the null left when the body is empty.
                response.apiCode = json.optInt("apiCode");
                response.apiMsg = json.optString("apiMsg");
                response.data = json.optString("data");
            }
        } catch (Exception e) {
        }
        return response;
    }
}
