package com.didichuxing.diface.logger;

import android.text.TextUtils;

import com.didichuxing.diface.core.DiFaceFacade;

import java.util.HashMap;
import java.util.Map;

/** Parameters of the face SDK's log events: the session they belong to and an optional detail text. */
public final class LogParams {

    private LogParams() {
    }

    /** New parameters for the current session, with the detail when it is not empty. */
    public static HashMap<String, Object> newParams(String detail) {
        HashMap<String, Object> params = new HashMap<>();
        String sessionId = DiFaceFacade.getInstance().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }
        return withDetail(params, detail);
    }

    /** A copy of params (none: empty) with the detail added when it is not empty. */
    public static HashMap<String, Object> withDetail(Map<String, Object> params, String detail) {
        HashMap<String, Object> result = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        if (!TextUtils.isEmpty(detail)) {
            result.put("detail", detail);
        }
        return result;
    }
}
