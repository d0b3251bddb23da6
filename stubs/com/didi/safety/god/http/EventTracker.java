// Stand-in for the door-god SDK's event tracker (com.didi.safety.god.http.EventTracker): not served; sends each event to the Omega tracker stand-in.
package com.didi.safety.god.http;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {
    public static final String EVENT_ID = "doorgod_event";

    private EventTracker() {}

    public static void track(Map<String, Object> event) {
        Omega.trackEvent(EVENT_ID, new HashMap<>(event));
    }
}
