package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Keeps the catch-data (log) config that a flavour of the app supplies; without one the app
 * builds its own at start-up.
 */
public final class CatchDataManager {

    private static final CatchDataManager INSTANCE = new CatchDataManager();

    private volatile CatchDataConfig config;

    private CatchDataManager() {
    }

    public static CatchDataManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(CatchDataConfig config) {
        this.config = config;
    }

    /** The supplied config, or null when none was supplied. */
    public CatchDataConfig getConfig(Context context) {
        return config;
    }
}
