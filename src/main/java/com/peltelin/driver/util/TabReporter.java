package com.peltelin.driver.util;

import com.didi.sdk.business.api.OmegaTracker;

import java.util.HashMap;
import java.util.Map;

/** Tracks which tab of a tabbed screen the driver switched to. */
public final class TabReporter {
    public static final String EVENT_TAB_CLICK = "kf_msgbox_tab_ck";

    private TabReporter() {
    }

    public static void report(String tabName) {
        Map<String, Object> params = new HashMap<>();
        params.put("tab_name", tabName == null ? "" : tabName);
        OmegaTracker.getInstance().trackEvent(EVENT_TAB_CLICK, params);
    }
}
