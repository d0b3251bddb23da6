package com.didichuxing.apollo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

/** The query parameters of one toggle request; a RequestHandler may change them. */
public class RequestParams {
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    private String url;

    /** The URL this request goes to instead of the SDK's toggle URL (null: the SDK's). */
    public String url() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> params() {
        return params;
    }

    public Map<String, String> headers() {
        return headers;
    }
}
