package com.didichuxing.diface.gauze.report;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/** Event reporter of the mask (gauze) detection: each event code goes out as an Omega event. */
public final class ReportManager {

    public static final String EVENT_ID = "pub_sstg_diface_gauze_event";

    private static volatile ReportManager instance;

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public void report(String eventCode, Map<String, Object> params) {
        Map<String, Object> attrs = new HashMap<>();
        if (params != null) {
            attrs.putAll(params);
        }
        attrs.put("eventid", eventCode);
        OmegaSDK.trackEvent(EVENT_ID, attrs);
    }
}
