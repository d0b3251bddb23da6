package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.Apollo;

import java.util.HashMap;

/** The driver navigation's Apollo switches. */
public final class DriverToggleFunctions {

    private DriverToggleFunctions() {
    }

    /** Whether the track upload runs for a navigation of the given source. */
    public static boolean isTrackEnabled(int navSource) {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", String.valueOf(navSource));
        return Apollo.getToggle("map_navi_track_upload", params).allow();
    }

    /** Whether the 10 s route timer reports if a route arrived. */
    public static boolean isTimerEnabled() {
        return Apollo.getToggle("map_navi_route_timer").allow();
    }
}
