// Stand-in for the map setting SDK's event tracker (com.didi.map.setting.sdk): the SDK is not served; builds one event and reports it to the tracking SDK (Omega).
package com.didi.map.setting.sdk;

import com.didichuxing.omega.sdk.Omega;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EventTracker {
    private final String eventId;
    private final Map<String, Object> attrs = new LinkedHashMap<>();

    private EventTracker(String eventId) {
        this.eventId = eventId;
    }

    public static EventTracker event(String eventId) {
        return new EventTracker(eventId);
    }

    public EventTracker add(String key, Object value) {
        attrs.put(key, value);
        return this;
    }

    public void report() {
        Omega.trackEvent(eventId, attrs);
    }
}
