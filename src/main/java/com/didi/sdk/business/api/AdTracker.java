package com.didi.sdk.business.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports that an ad (a card with a landing url) was shown, with the ad's position on the page.
 */
public final class AdTracker {

    public static final String EVENT_AD_SHOW = "ad_show";

    private static final AdTracker INSTANCE = new AdTracker();

    private AdTracker() {
    }

    public static AdTracker getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> createPositionParam(int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("ad_position", position);
        return params;
    }

    public void track(String url, Map<String, Object> params) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        all.put("url", url);
        OmegaTracker.getInstance().trackEvent(EVENT_AD_SHOW, all);
    }
}
