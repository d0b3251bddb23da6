/*
 * Keeps the gateway URL, app key, app secret and request headers as static state. Two init
 * overloads fill it: one reads the key and secret from ITrackerContext, and the other reads the
 * gateway URL and headers from IEnvContext. The setters are private, so the values change only
 * through init. A null key or secret, or an empty URL, leaves the earlier value in place, and that
 * value starts as the safety gateway.
 */
package com.didichuxing.tracklib.hundredtwentytwotbrzim;

import android.text.TextUtils;

import com.didichuxing.tracklib.IEnvContext;
import com.didichuxing.tracklib.ITrackerContext;

import java.util.HashMap;
import java.util.Map;

public class TrackerSettings {

    /**
     * Stays null until init(IEnvContext) has run.
     */
    private static Map<String, String> headers;

    private static String appKey = "";

    private static String appSecret = "";

    public static final String safetyGatewayUrl = "https://safety.tracker.example:443/gateway?";
    public static final String kopGatewayUrl = "https://quality.tracker.example:443/kop_osim/gateway?";

    //默认gateway设置
    private static String gatewayUrl = safetyGatewayUrl;

    public static String getGatewayUrl() {
        return gatewayUrl;
    }

    public static String getAppKey() {
        return appKey;
    }

    private static void setAppKey(String appKey) {
        if (appKey != null) {
            TrackerSettings.appKey = appKey;
        }
    }

    public static String getAppSecret() {
        return appSecret;
    }

    private static void setAppSecret(String appSecret) {
        if (appSecret != null) {
            TrackerSettings.appSecret = appSecret;
        }
    }

    private static void setGatewayUrl(String gatewayUrl) {
        if (!TextUtils.isEmpty(gatewayUrl)) {
            TrackerSettings.gatewayUrl = gatewayUrl;
        }
    }

    /**
     * Returns the stored map itself, so callers share and can change it.
     */
    public static Map<String, String> getHeaders() {
        return headers;
    }

    private static void setHeaders(Map<String, String> headers) {
        // Copying means later changes to the caller's map are not seen here; a null map makes the
        // HashMap constructor throw NullPointerException.
        TrackerSettings.headers = new HashMap<>(headers);
    }

    public static void init(ITrackerContext trackerContext) {
        if (trackerContext == null) {
            return;
        }

        setAppKey(trackerContext.getAppKey());
        setAppSecret(trackerContext.getAppSecret());
    }

    public static void init(IEnvContext ctx) {
        if (ctx == null) {
            return;
        }

        setGatewayUrl(ctx.getUrlKop());
        setHeaders(ctx.getKopHeaders());
    }
}
