package com.didi.aoe.hundredtwentytwobffaxhlvg;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {
    private static final String PLATFORM = "android";

    public static void trackEvent(String eventId, Map<String, Object> params) {
        OmegaSDK.trackEvent(eventId, params);
    }

    /**
     * Wraps a single type/value pair into a one-entry map before forwarding.
     */
    public static void trackEvent(String eventId, String type, String value) {
        Map<String, Object> events = new HashMap<>();
        events.put(type, value);
        trackEvent(eventId, events);
    }
}
