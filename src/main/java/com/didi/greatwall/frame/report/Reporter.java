package com.didi.greatwall.frame.report;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/** Hands the great wall flow's events (procedure events and results) to the tracking SDK. */
public class Reporter {

    private static final Reporter INSTANCE = new Reporter();

    public static Reporter getInstance() {
        return INSTANCE;
    }

    public void report(String eventId, Map<String, ?> params) {
        OmegaSDK.trackEvent(eventId, params != null ? params : new HashMap<String, Object>());
    }
}
