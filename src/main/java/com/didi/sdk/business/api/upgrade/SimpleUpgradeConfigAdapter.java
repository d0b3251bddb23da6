package com.didi.sdk.business.api.upgrade;

import com.didi.sdk.business.api.ApiConfig;

/**
 * The upgrade check's settings with their defaults; an app overrides what differs.
 */
public class SimpleUpgradeConfigAdapter {

    /** Where the upgrade check asks for a new version (default: the driver API host). */
    public String getHost() {
        return ApiConfig.getInstance().getBaseUrl();
    }
}
