// Stand-in for the Omega analytics SDK's event record: not served; holds the event id and its attributes.
package com.didichuxing.omega.sdk.common.record;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event {
    private final String eventId;
    private final long time = System.currentTimeMillis();
    private final Map<String, Object> attrs = new LinkedHashMap<>();

    public Event(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public long getTime() {
        return time;
    }

    public synchronized void putAttr(String key, Object value) {
        attrs.put(key, value);
    }

    public synchronized void putAllAttrs(Map<String, ?> values) {
        if (values != null) {
            attrs.putAll(values);
        }
    }

    /** Adds the network type the device reports ("none" without a connection). */
    public void putNetType() {
        String type = "none";
        try {
            android.content.Context c = com.didichuxing.omega.sdk.feedback.util.SwarmUtil.getApplication();
            if (c != null) {
                android.net.ConnectivityManager cm = (android.net.ConnectivityManager) c.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
                android.net.NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
                if (ni != null && ni.isConnected()) {
                    type = ni.getTypeName();
                }
            }
        } catch (SecurityException ignored) {
        }
        putAttr("net_type", type);
    }

    public synchronized Object getAttr(String key) {
        return attrs.get(key);
    }

    public synchronized Map<String, Object> getAllAttrs() {
        return new LinkedHashMap<>(attrs);
    }

    @Override
    public synchronized String toString() {
        return eventId + " " + attrs;
    }
}
