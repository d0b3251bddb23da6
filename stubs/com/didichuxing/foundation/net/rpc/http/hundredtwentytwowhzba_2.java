// Stand-in for the maker's foundation HTTP RPC library (com.didichuxing.foundation.net.rpc.http): not served anywhere; the HTTP RPC request under the name interceptors use.
package com.didichuxing.foundation.net.rpc.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class hundredtwentytwowhzba_2 extends HttpRequest {

    public hundredtwentytwowhzba_2(String url, String method, Map<String, String> headers, byte[] body, String contentType) {
        super(url, method, headers, body, contentType);
    }

    /** A builder that starts from this request. */
    public hundredtwentytwoemcpvzgpa_2 hundredtwentytwodhwtckfv() {
        return new hundredtwentytwoemcpvzgpa_2(this);
    }

    /** The body as sent, "" when there is none (what a signature covers). */
    public String hundredtwentytwocnjtatgl() {
        return getBody() == null ? "" : new String(getBody(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Changes a copy of a request. */
    public static final class hundredtwentytwoemcpvzgpa_2 {
        private String url;
        private final String method;
        private final Map<String, String> headers;
        private final byte[] body;
        private final String contentType;

        hundredtwentytwoemcpvzgpa_2(HttpRequest from) {
            url = from.getUrl();
            method = from.getMethod();
            headers = new LinkedHashMap<>(from.getHeaders());
            body = from.getBody();
            contentType = from.getContentType();
        }

        /** Sets the URL. */
        public hundredtwentytwoemcpvzgpa_2 hundredtwentytwodhwtckfv(String url) {
            this.url = url;
            return this;
        }

        /** Adds a header. */
        public hundredtwentytwoemcpvzgpa_2 hundredtwentytwourldfbox(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Removes a header. */
        public hundredtwentytwoemcpvzgpa_2 hundredtwentytwoeqfixn(String name) {
            headers.remove(name);
            return this;
        }

        public hundredtwentytwowhzba_2 build() {
            return new hundredtwentytwowhzba_2(url, method, headers, body, contentType);
        }
    }
}
