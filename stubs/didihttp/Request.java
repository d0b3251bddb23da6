// Stand-in for the maker's HTTP client (didihttp, an okhttp fork), not available here: a request over okhttp's URL, headers and body.
package didihttp;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public final class Request {
    /** Per-request flags the client's hooks set. */
    public static final class Options {
        private volatile boolean redirected;

        public boolean isRedirected() {
            return redirected;
        }

        public void setRedirected(boolean redirected) {
            this.redirected = redirected;
        }
    }

    private final HttpUrl url;
    private final String method;
    private final Headers headers;
    private final RequestBody body;
    private final Options options = new Options();

    public Request(String url, String method, Headers headers, RequestBody body) {
        this.url = HttpUrl.get(url);
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    public HttpUrl url() {
        return url;
    }

    public String method() {
        return method;
    }

    public Headers headers() {
        return headers;
    }

    public RequestBody body() {
        return body;
    }

    public Options options() {
        return options;
    }
}
