package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** The driver navigation's statistics events (Omega). */
public final class DriverStatFunctions {

    private DriverStatFunctions() {
    }

    private static void track(String event, Object... keyValues) {
        Map<String, Object> attrs = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            attrs.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        Omega.trackEvent(event, attrs);
    }

    public static void onRouteFail() {
        track("map_navi_route_fail");
    }

    public static void onRouteSet(String routeId) {
        track("map_navi_route_set", "route_id", routeId);
    }

    public static void onNaviStart(String orderId, String routeId) {
        track("map_navi_start", "order_id", orderId, "route_id", routeId);
    }

    public static void onStartFailed(Context context) {
        track("map_navi_start_fail");
    }

    public static void onMapTap() {
        track("map_navi_map_tap");
    }

    public static void onPushTraffic(String orderId, String sessionId, String scene) {
        track("map_navi_push_traffic", "order_id", orderId, "session_id", sessionId, "scene", scene);
    }

    public static void onPushTrafficData(String orderId, String sessionId, String scene) {
        track("map_navi_push_traffic_data", "order_id", orderId, "session_id", sessionId, "scene", scene);
    }

    public static void onNaviStatus(boolean navigating, String orderId, int scene) {
        track("map_navi_status", "navigating", navigating, "order_id", orderId, "scene", scene);
    }

    public static void onRouteTimeout(String tag, String routeReceived, String orderId) {
        track("map_navi_route_timeout", "tag", tag, "route", routeReceived, "order_id", orderId);
    }
}
