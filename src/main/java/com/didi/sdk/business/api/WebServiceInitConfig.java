package com.didi.sdk.business.api;

/**
 * What the app hands the web container's services at init: the driver's mode settings and online
 * state, as the hybrid pages see them.
 */
public interface WebServiceInitConfig {

    ModeSettingService getModeSettingService();

    OnlineService getOnlineService();

    /** The driver's order-mode settings service. */
    interface ModeSettingService {
    }

    /** The driver's online state. */
    interface OnlineService {
        boolean isOnline();
    }
}
