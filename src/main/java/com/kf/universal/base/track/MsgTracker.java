package com.kf.universal.base.track;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Map;

/** Sends a pay page's display and click events to the tracking SDK with the caller's parameters. */
public final class MsgTracker {

    private MsgTracker() {
    }

    public static void track(String eventName, Map<String, Object> params) {
        OmegaSDK.trackEvent(eventName, params);
    }
}
