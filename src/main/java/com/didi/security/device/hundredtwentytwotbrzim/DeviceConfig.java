/*
 * Holds device configuration read from a JSON body: a result code, an update flag, a message, a
 * version, a URL list and reporting limits. parse starts from the defaults and overwrites every
 * field when the body is valid JSON; an empty or unparsable body returns the defaults untouched.
 */
package com.didi.security.device.hundredtwentytwotbrzim;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceConfig {

    public static final int CODE_SUCCESS = 100000;

    public static final int CODE_UPDATE = 100002;

    public static final int CODE_BLOCK = 100003;
    /**
     * Starts as CODE_UPDATE, so a config that was never filled from JSON carries that code rather
     * than CODE_SUCCESS.
     */
    public int apiCode = CODE_UPDATE;
    public boolean requireUpdated;

    public String message = null;

    public JSONArray urls = null;

    public long version = 0;

    public int reportNum = 50;
    public int reportTime = 5;

    private DeviceConfig() {
        this.requireUpdated = false;
    }

    public static DeviceConfig parse(String body) {
        DeviceConfig config = new DeviceConfig();
        try {
            if (TextUtils.isEmpty(body)) {
                return config;
            }
            JSONObject jsonObject = new JSONObject(body);
            config.apiCode = jsonObject.optInt("apiCode");
            config.requireUpdated = jsonObject.optBoolean("requireUpdated");
            config.message = jsonObject.optString("message");
            config.version = jsonObject.optLong("version");
            config.urls = jsonObject.optJSONArray("urls");
            // When a key is missing optInt yields 0, replacing the defaults of 5 and 50; those
            // defaults only survive when the body is empty or parsing fails.
            config.reportTime = jsonObject.optInt("reportTime");
            config.reportNum = jsonObject.optInt("reportNum");
        } catch (Exception e) {
        }
        return config;
    }
}
