// Stand-in for the one-SDK (com.didi.safety.onesdk): the maker's face and audio collection SDK, not served anywhere.
package com.didi.safety.onesdk.util;

import com.didi.safety.onesdk.common.OneSdkGlobal;

import java.util.HashMap;
import java.util.Map;

/** Adds the SDK's common tracking parameters (business code, token) to an event's own. */
public final class TrackUtils {
    private TrackUtils() {
    }

    public static Map<String, Object> withCommonParams(Map<String, Object> params) {
        Map<String, Object> all = new HashMap<>();
        all.put("bizCode", OneSdkGlobal.getBizCode());
        all.put("token", OneSdkGlobal.getToken());
        if (params != null) {
            all.putAll(params);
        }
        return all;
    }
}
