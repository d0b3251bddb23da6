package com.didi.unifylogin.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * The login pages' tracking events, sent through Omega with their parameters and the extra
 * parameters the host gave (ILoginActionApi.startVerifyCode).
 */
public class LoginOmegaUtil {

    private static final Map<String, Object> extraParams = new HashMap<>();

    private final String eventId;
    private final Map<String, Object> params = new HashMap<>();

    public LoginOmegaUtil(String eventId) {
        this.eventId = eventId;
    }

    /** The event of a third-party entrance: carries the platform's type. */
    public LoginOmegaUtil(String eventId, com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase thirdParty) {
        this(eventId);
        if (thirdParty != null) {
            addParam("social", thirdParty.getType());
        }
    }

    public void track() {
        send();
    }

    public LoginOmegaUtil addParam(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public void send() {
        Map<String, Object> attrs;
        synchronized (extraParams) {
            attrs = new HashMap<>(extraParams);
        }
        attrs.putAll(params);
        Omega.trackEvent(eventId, attrs);
    }

    public static void setExtraParams(Map<String, Object> params) {
        synchronized (extraParams) {
            extraParams.clear();
            if (params != null) {
                extraParams.putAll(params);
            }
        }
    }

    public static void trackEvent(String eventId) {
        new LoginOmegaUtil(eventId).send();
    }

    /** A filler page was skipped. */
    public static void trackSkip(LoginState state) {
        new LoginOmegaUtil("tone_p_x_login_skip_ck").addParam("state", state != null ? state.name() : null).send();
    }
}
