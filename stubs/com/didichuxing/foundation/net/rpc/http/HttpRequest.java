// Stand-in for the maker's foundation HTTP RPC library (com.didichuxing.foundation.net.rpc.http): not served anywhere.
package com.didichuxing.foundation.net.rpc.http;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** One HTTP request as the app built it (before its host is sent to the backend stand-in). */
public class HttpRequest {
    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final byte[] body;
    private final String contentType;

    public HttpRequest(String url, String method, Map<String, String> headers, byte[] body, String contentType) {
        this.url = url;
        this.method = method;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(new LinkedHashMap<>(headers));
        this.body = body;
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
