// Stand-in for the Omega analytics SDK (com.didichuxing.omega.sdk): not served; events are kept in memory and logged instead of uploaded.
package com.didichuxing.omega.sdk;

import android.util.Log;

import com.didichuxing.omega.sdk.common.record.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Omega {

    private static final String TAG = "Omega";
    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<Event>());
    private static final Map<String, Object> GLOBAL = Collections.synchronizedMap(new HashMap<String, Object>());

    private Omega() {
    }

    public static Event newEvent(String eventId) {
        return new Event(eventId);
    }

    public static void trackEvent(Event event) {
        if (event == null) {
            return;
        }
        synchronized (GLOBAL) {
            for (Map.Entry<String, Object> e : GLOBAL.entrySet()) {
                if (!event.getAllAttrs().containsKey(e.getKey())) {
                    event.putAttr(e.getKey(), e.getValue());
                }
            }
        }
        EVENTS.add(event);
        Log.i(TAG, event.toString());
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, null, null);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        trackEvent(eventId, null, attrs);
    }

    public static void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        Event e = newEvent(eventId);
        if (label != null && !label.isEmpty()) {
            e.putAttr("label", label);
        }
        if (attrs != null) {
            e.putAllAttrs(attrs);
        }
        trackEvent(e);
    }

    public static void trackError(String module, Throwable t) {
        Event e = newEvent("omg_error");
        e.putAttr("module", module);
        e.putAttr("error", t == null ? "" : String.valueOf(t));
        trackEvent(e);
    }

    public static void putGlobalKV(String key, Object value) {
        GLOBAL.put(key, value);
    }

    /** Events tracked so far, oldest first. */
    public static List<Event> getTrackedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clearTrackedEvents() {
        EVENTS.clear();
    }
}
