package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.OmegaTracker;

/** Page view of the hot map screen. */
final class PageTracker {

    static final String PAGE_HOT_MAP = "hotmap";

    private PageTracker() {
    }

    static void trackPageView() {
        OmegaTracker.getInstance().trackPageView(PAGE_HOT_MAP);
    }
}
