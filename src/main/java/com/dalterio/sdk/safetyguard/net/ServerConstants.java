/*
 * Holds the relative endpoint paths used by AppService, which are resolved against the base URL
 * set in RetrofitWrapperNode.
 */
package com.dalterio.sdk.safetyguard.net;

public class ServerConstants {

    public static final class ApiPath {
        public static final String API_PSG_GUARD_DASHBOARD_CONFIG = "passenger/pGuard/dashboardConfig";
        public static final String API_DRV_GUARD_DASHBOARD_CONFIG = "driver/dGuard/index";
    }
}
