/*
 * Assembles gateway endpoint URLs from a base chosen through CarfaceConfig, and holds a static
 * parameter map shared by every caller of getParams.
 */
package com.didichuxing.carface.http;

import android.text.TextUtils;

import com.didichuxing.carface.CarfaceConfig;

import java.util.HashMap;
import java.util.Map;

public final class CarfaceUrls {

    private static final String DEFAULT_BASE_URL = "https://gateway.example";
    public static Map<String, Object> getParams() {
        return params;
    }

    /**
     * getParams returns this map itself, not a copy, so entries added through it are seen by all
     * callers.
     */
    private static Map<String, Object> params = new HashMap<>();
    public static String getUrl(final String pathStr) {
        return getBaseUrl() + pathStr;
    }

    // Custom URL when enabled, then the configured default, then the built-in fallback.
    public static String getBaseUrl() {
        final String rawBaseUrl;
        if (CarfaceConfig.isCustomUrlEnabled() && !TextUtils.isEmpty(CarfaceConfig.getCustomUrl())) {
            rawBaseUrl = CarfaceConfig.getCustomUrl();
        } else if (!TextUtils.isEmpty(CarfaceConfig.getDefaultUrl())) {
            rawBaseUrl = CarfaceConfig.getDefaultUrl();
        } else {
            rawBaseUrl = DEFAULT_BASE_URL;
        }
        final String url;
        if (rawBaseUrl.charAt(rawBaseUrl.length() - 1) != '/') {
            url = rawBaseUrl + "/";
        } else {
            url = rawBaseUrl;
        }

        return url + "sec/risk-gateway/common/";
    }

    public static final String getReportSdkDataUrl() {
        return CarfaceUrls.getBaseUrl() + "dd_carface_report_sdk_data?apiVersion=1.0.0&appKey=YOUR_APP_KEY";
    }

    public static final String buildApiUrl(final String url) {
        // url is placed between the base and the fixed query string, so buildApiUrl("x") yields
        // the base followed by "x?apiVersion=1.0.0&appKey=...".
        return CarfaceUrls.getBaseUrl() + url + "?apiVersion=1.0.0&appKey=YOUR_APP_KEY";
    }
}
