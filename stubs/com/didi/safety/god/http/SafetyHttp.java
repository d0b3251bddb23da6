// Stand-in for the door-god SDK's HTTP helper (com.didi.safety.god.http.SafetyHttp): not served; keeps the parameters every door-god request carries.
package com.didi.safety.god.http;

import java.util.HashMap;
import java.util.Map;

public final class SafetyHttp {
    private static final Map<String, Object> COMMON = new HashMap<>();

    private SafetyHttp() {}

    /** A copy of the common parameters. */
    public static synchronized Map<String, Object> getCommonParams() {
        return new HashMap<>(COMMON);
    }

    public static synchronized void putCommonParam(String key, Object value) {
        if (value == null) COMMON.remove(key); else COMMON.put(key, value);
    }

    public static synchronized void clearCommonParams() {
        COMMON.clear();
    }
}
