// Stand-in for the maker's HTTP client (didihttp, an okhttp fork), not available here: a response's code and body.
package didihttp;

import okhttp3.ResponseBody;

public final class Response {
    private final Request request;
    private final int code;
    private final ResponseBody body;

    public Response(Request request, int code, ResponseBody body) {
        this.request = request;
        this.code = code;
        this.body = body;
    }

    public Request request() {
        return request;
    }

    public int code() {
        return code;
    }

    public ResponseBody body() {
        return body;
    }
}
