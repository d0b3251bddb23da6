package com.didichuxing.apollo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** The query parameters of one toggle request; a RequestHandler may change them. */
public class RequestParams {
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Map<String, Object> params() {
        return params;
    }

    public Map<String, String> headers() {
        return headers;
    }
}
