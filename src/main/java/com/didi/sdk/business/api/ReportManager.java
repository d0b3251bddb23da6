package com.didi.sdk.business.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a server-given track key with its value as an Omega event.
 */
public final class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /** The value as the event's "value" attribute. */
    public Map<String, Object> convert(Object value) {
        Map<String, Object> params = new HashMap<>();
        params.put("value", value);
        return params;
    }

    public void report(String eventId, Map<String, Object> params) {
        OmegaTracker.getInstance().trackEvent(eventId, params);
    }
}
