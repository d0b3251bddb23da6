// Stand-in for the maker's foundation HTTP RPC library (com.didichuxing.foundation.net.rpc.http): not served anywhere.
package com.didichuxing.foundation.net.rpc.http;

/** Answer of an RPC call made over HTTP. */
public class HttpRpcResponse implements com.didichuxing.foundation.rpc.Response {
    protected final HttpRequest request;
    protected final int status;

    public HttpRpcResponse(HttpRequest request, int status) {
        this.request = request;
        this.status = status;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }
}
