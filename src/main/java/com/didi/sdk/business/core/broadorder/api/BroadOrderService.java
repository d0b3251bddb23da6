package com.didi.sdk.business.core.broadorder.api;

import androidx.annotation.NonNull;

/**
 * Entry of the broad-order business: the app hands it its configuration once at start
 * ({@code BroadOrderInitHelper}); the business reads it from here.
 */
public final class BroadOrderService {

    private static final BroadOrderService INSTANCE = new BroadOrderService();

    private volatile BroadOrderBusinessConfig config;

    private BroadOrderService() {
    }

    public static BroadOrderService getInstance() {
        return INSTANCE;
    }

    /** Installs the configuration; a later call replaces it. */
    public void setConfig(@NonNull BroadOrderBusinessConfig config) {
        this.config = config;
    }
}
