// Stand-in for the maker's foundation HTTP RPC library (com.didichuxing.foundation.net.rpc.http): not served anywhere.
package com.didichuxing.foundation.net.rpc.http;

/** HTTP answer: status and body of the request it answers. */
public class HttpResponse extends HttpRpcResponse {
    private final HttpBody body;

    public HttpResponse(HttpRequest request, int status, HttpBody body) {
        super(request, status);
        this.body = body;
    }

    public HttpBody getBody() {
        return body;
    }
}
