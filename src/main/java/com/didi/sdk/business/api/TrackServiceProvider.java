package com.didi.sdk.business.api;

/**
 * Hands out the tracking service ({@link TrackService}).
 */
public final class TrackServiceProvider {

    private TrackServiceProvider() {
    }

    public static TrackService getTrackService() {
        return TrackService.getInstance();
    }
}
