package com.kf.universal.base.omega;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Map;

/** The pay pages' events, sent to the tracking SDK with the caller's parameters. */
public final class OmegaUtils {

    private OmegaUtils() {
    }

    public static void trackEvent(String eventId, Map<String, Object> params) {
        OmegaSDK.trackEvent(eventId, params);
    }
}
