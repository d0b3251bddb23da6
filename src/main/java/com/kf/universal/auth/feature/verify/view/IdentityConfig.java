/*
 * Holds the constants shared by the verification view and its broadcast receiver (action, extra
 * keys, type codes), plus a treatment group cached from a remote toggle.
 */
package com.kf.universal.auth.feature.verify.view;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloToggle;

public class IdentityConfig {
    public static final String externalIntentAction = "com.xiaojukeji.action.EXTERNAL_INTENT";
    public static final int typeUnknown = 0;
    public static final int typeOpenId = 1;
    public static final int typeAuthCode = 2;
    public static final String extraIntent = "intent";
    public static final String extraOpenId = "openid";
    public static final String extraAuthCode = "authCode";

    private static int treatmentGroup;

    public static int getTreatmentGroup() {
        return treatmentGroup;
    }

    /**
     * The group is read only when the toggle exists and is allowed; otherwise the last cached
     * value, 0 at start, is returned unchanged.
     */
    public static int loadTreatmentGroup() {
        final ApolloToggle toggle = ApolloClient.getToggle("kf_passenger_identity_toggle_v1");
        if (toggle != null && toggle.isAllowed()) {
            treatmentGroup = (Integer) toggle.getParams().getParam("treatment_group", (Object) Integer.valueOf(0));
        }
        return treatmentGroup;
    }

}
