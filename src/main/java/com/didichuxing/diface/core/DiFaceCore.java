package com.didichuxing.diface.core;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/** The face SDK's event reporter: each event code goes out as an Omega event with the session it belongs to. */
public final class DiFaceCore {

    public static final String EVENT_ID = "pub_sstg_diface_sdk_event";

    /** Told when a report has been handed on. */
    public interface ReportCallback {
        void onReported(String eventCode);
    }

    private static volatile DiFaceCore instance;

    private DiFaceCore() {
    }

    public static DiFaceCore getInstance() {
        if (instance == null) {
            synchronized (DiFaceCore.class) {
                if (instance == null) {
                    instance = new DiFaceCore();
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
        String sessionId = DiFaceFacade.getInstance().getSessionId();
        if (!attrs.containsKey("sessionId") && !TextUtils.isEmpty(sessionId)) {
            attrs.put("sessionId", sessionId);
        }
        OmegaSDK.trackEvent(EVENT_ID, attrs);
    }

    public void reportWithCallback(String eventCode, Map<String, Object> params, ReportCallback callback) {
        report(eventCode, params);
        if (callback != null) {
            callback.onReported(eventCode);
        }
    }
}
