package com.didi.sdk.business.core.modesettings;

import com.didi.sdk.foundation.net.NetEngine;

/**
 * Where the listen mode is queried and saved. The first commit names no URL or paths for them:
 * the driver API base URL and the paths below are this port's choice.
 */
public final class ModeConfig {

    static final String QUERY_PATH = "dGetListenMode/index";
    static final String SET_PATH = "dSetListenMode/index";

    private ModeConfig() {
    }

    /** The driver API base URL (null lets the network layer use its default). */
    public static String getUrl() {
        return NetEngine.getDefaultBaseUrl();
    }

    public static String getQueryPath() {
        return QUERY_PATH;
    }

    public static String getSetPath() {
        return SET_PATH;
    }
}
