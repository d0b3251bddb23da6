package com.didi.sdk.business.api;

import java.util.Map;

/**
 * The tracking facade the pages report their events through (sent as Omega events).
 */
public final class TrackService {

    private static final TrackService INSTANCE = new TrackService();

    private TrackService() {
    }

    public static TrackService getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId) {
        OmegaTracker.getInstance().trackEvent(eventId);
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        OmegaTracker.getInstance().trackEvent(eventId, params);
    }
}
