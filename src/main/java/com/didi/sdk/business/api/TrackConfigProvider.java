package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Keeps the tracking config that a flavour of the app supplies; without one the app builds its
 * own at start-up.
 */
public final class TrackConfigProvider {

    private static final TrackConfigProvider INSTANCE = new TrackConfigProvider();

    private volatile TrackConfig config;

    private TrackConfigProvider() {
    }

    public static TrackConfigProvider getInstance() {
        return INSTANCE;
    }

    public void setConfig(TrackConfig config) {
        this.config = config;
    }

    /** The supplied config, or null when none was supplied. */
    public TrackConfig getConfig(Context context) {
        return config;
    }
}
