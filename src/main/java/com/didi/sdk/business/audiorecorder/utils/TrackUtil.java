package com.didi.sdk.business.audiorecorder.utils;

import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.business.api.RecordServiceProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the recording module: every event goes to Omega with its type, note and code.
 */
public final class TrackUtil {

    private static final String EVENT_RECORD = "hh_audio_record_event";
    private static final String EVENT_SAFETY_GUARD_CLICK = "hh_safety_guard_click";

    /** The same events as a {@link RecordServiceProvider.Reporter}. */
    public static final RecordServiceProvider.Reporter REPORTER = new RecordServiceProvider.Reporter() {
        @Override
        public void report(int type, String note, String code, String content) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            if (note != null) {
                params.put("note", note);
            }
            if (code != null) {
                params.put("code", code);
            }
            if (content != null) {
                params.put("content", content);
            }
            OmegaTracker.getInstance().trackEvent(EVENT_RECORD, params);
        }

        @Override
        public void report(int type, String content) {
            report(type, null, null, content);
        }

        @Override
        public void report(int type, String note, String code) {
            report(type, note, code, null);
        }

        @Override
        public void report(int type) {
            report(type, null, null, null);
        }
    };

    private TrackUtil() {
    }

    public static void trackEvent(int type, String note) {
        REPORTER.report(type, note, null);
    }

    public static void track(int type, String note, String code) {
        REPORTER.report(type, note, code);
    }

    public static void trackSafetyGuardClick() {
        OmegaTracker.getInstance().trackEvent(EVENT_SAFETY_GUARD_CLICK);
    }
}
