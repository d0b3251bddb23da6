/*
 * Holds the gateway path prefix and builds the default request JSON from an SDK version and the
 * client OS.
 */
package com.didi.security.diaudio.config;

import com.didichuxing.security.safecollector.DeviceInfo;

public class DiAudioConfig {
    public static String baseUrl = "sec/risk-gateway/common"; //网关路径；
    public static String buildDataJson(String sdkVersion) {
        // For "1.0" this yields {"sdkVersion":"1.0","clientOS":"Android " followed by the OS
        // version and the closing braces.
        String dataJson = "{" + "\"sdkVersion\":" + "\"" + sdkVersion + "\",\"clientOS\":\"" + "Android" + " "
                + DeviceInfo.getOsVersion() +  "\"}";
        return dataJson;
    }
}
