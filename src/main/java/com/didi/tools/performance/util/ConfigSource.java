package com.didi.tools.performance.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/** The performance switches as the Apollo toggles say now. */
public final class ConfigSource {
    static final String PAGE_SPEED_TOGGLE = "tech_performance_page_speed";
    static final String LAUNCH_SPEED_TOGGLE = "tech_performance_launch_speed";
    static final String NET_CONFIG_TOGGLE = "tech_performance_net_config";

    private ConfigSource() {
    }

    public static boolean isPageSpeedEnabled() {
        return Apollo.getToggle(PAGE_SPEED_TOGGLE).allow();
    }

    public static boolean isLaunchSpeedEnabled() {
        return Apollo.getToggle(LAUNCH_SPEED_TOGGLE).allow();
    }

    /** The "config" parameter of the net toggle, "" when the toggle is off. */
    public static String getNetConfig() {
        IToggle toggle = Apollo.getToggle(NET_CONFIG_TOGGLE);
        return toggle.allow() ? toggle.getExperiment().getString("config", "") : "";
    }
}
