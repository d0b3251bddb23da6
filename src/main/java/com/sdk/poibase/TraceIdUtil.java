package com.sdk.poibase;

import java.util.UUID;

/**
 * Makes ids that tie the requests and events of one page visit together.
 */
public class TraceIdUtil {
    /** A new random id; prefix, when given, is put in front of it. */
    public static String createTraceId(String prefix) {
        String id = UUID.randomUUID().toString().replace("-", "");
        return prefix == null || prefix.isEmpty() ? id : prefix + "_" + id;
    }
}
