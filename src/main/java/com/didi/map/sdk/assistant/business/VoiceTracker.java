package com.didi.map.sdk.assistant.business;

import com.didichuxing.omega.sdk.Omega;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

/** Tracks the assistant's wake-ups, intents and closes. */
public final class VoiceTracker {

    private VoiceTracker() {
    }

    public static void trackEvent(int type, String msg) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("type", type);
        attrs.put("msg", msg);
        Omega.trackEvent("map_voas_event", attrs);
    }

    public static void trackWake(String sessionType, String driverId, String source, String wakeType, String sessionId) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("session_type", sessionType);
        attrs.put("driver_id", driverId);
        attrs.put("source", source);
        attrs.put("wake_type", wakeType);
        attrs.put("session_id", sessionId);
        Omega.trackEvent("map_voas_wake", attrs);
    }

    public static void trackThinking(String sessionType, String intent, String driverId, String source,
                                     String wakeType, String sessionId) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("session_type", sessionType);
        attrs.put("intent", intent);
        attrs.put("driver_id", driverId);
        attrs.put("source", source);
        attrs.put("wake_type", wakeType);
        attrs.put("session_id", sessionId);
        Omega.trackEvent("map_voas_thinking", attrs);
    }

    public static void trackClose(RpcPoiBaseInfo poi, String page, String driverId, String sessionId, int closeType) {
        Map<String, Object> attrs = new HashMap<>();
        if (poi != null) {
            attrs.put("lat", poi.lat);
            attrs.put("lng", poi.lng);
        }
        attrs.put("page", page);
        attrs.put("driver_id", driverId);
        attrs.put("session_id", sessionId);
        attrs.put("close_type", closeType);
        Omega.trackEvent("map_voas_close", attrs);
    }
}
