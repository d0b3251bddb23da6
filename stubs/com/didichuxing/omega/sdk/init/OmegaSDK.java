// Stand-in for the Omega analytics SDK's entry (OmegaSDK): not served; forwards to the in-memory Omega stand-in.
package com.didichuxing.omega.sdk.init;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting;

import java.util.Map;

public final class OmegaSDK {

    private static volatile OMGUserStateSetting.OMGUserState userState = OMGUserStateSetting.OMGUserState.OMGUserStateAuthorized;

    private OmegaSDK() {
    }

    public static void trackEvent(String eventId) {
        Omega.trackEvent(eventId);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        Omega.trackEvent(eventId, attrs);
    }

    public static void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        Omega.trackEvent(eventId, label, attrs);
    }

    public static void setUserState(OMGUserStateSetting.OMGUserState state) {
        userState = state;
    }

    public static OMGUserStateSetting.OMGUserState getUserState() {
        return userState;
    }
}
