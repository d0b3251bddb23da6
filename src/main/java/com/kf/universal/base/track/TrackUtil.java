package com.kf.universal.base.track;

import java.util.Map;

/**
 * Events of the pay pages' popups, sent through the pay tracker.
 */
public final class TrackUtil {

    private TrackUtil() {
    }

    public static void trackEvent(String eventId, Map<String, Object> params) {
        Tracker.track(eventId, params);
    }
}
