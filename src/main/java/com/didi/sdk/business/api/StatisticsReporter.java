package com.didi.sdk.business.api;

import java.util.HashMap;
import java.util.Map;

/** Reports a statistics event with one value through the tracker. */
public final class StatisticsReporter {

    private static final StatisticsReporter INSTANCE = new StatisticsReporter();

    private StatisticsReporter() {
    }

    public static StatisticsReporter getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String eventId, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("value", value == null ? "" : value);
        OmegaTracker.getInstance().trackEvent(eventId, params);
    }
}
