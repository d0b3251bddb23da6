// Stand-in for the maker's foundation HTTP RPC library (com.didichuxing.foundation.net.rpc.http): not served anywhere; the HTTP RPC response under the name interceptors use, and the chain that runs them.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class hundredtwentytwocnjtatgl_2 extends HttpResponse {

    public hundredtwentytwocnjtatgl_2(HttpRequest request, int status, HttpBody body) {
        super(request, status, body);
    }

    /** Runs the interceptors in order, then sends the request to the backend stand-in. */
    public static hundredtwentytwocnjtatgl_2 call(hundredtwentytwowhzba_2 request,
            List<RpcInterceptor<hundredtwentytwowhzba_2, hundredtwentytwocnjtatgl_2>> interceptors) throws IOException {
        return new Chain(new ArrayList<>(interceptors), 0, request).proceed();
    }

    private static final class Chain implements RpcInterceptor.RpcChain<hundredtwentytwowhzba_2, hundredtwentytwocnjtatgl_2> {
        private final List<RpcInterceptor<hundredtwentytwowhzba_2, hundredtwentytwocnjtatgl_2>> interceptors;
        private final int index;
        private final hundredtwentytwowhzba_2 request;

        Chain(List<RpcInterceptor<hundredtwentytwowhzba_2, hundredtwentytwocnjtatgl_2>> interceptors, int index, hundredtwentytwowhzba_2 request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public hundredtwentytwowhzba_2 getRequest() {
            return request;
        }

        @Override
        public hundredtwentytwocnjtatgl_2 hundredtwentytwotbrzim(hundredtwentytwowhzba_2 next) throws IOException {
            return new Chain(interceptors, index + 1, next).proceed();
        }

        hundredtwentytwocnjtatgl_2 proceed() throws IOException {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(this);
            }
            HttpResponse response = HttpRpcClient.execute(request, HttpRpcClient.okHttpClient());
            return new hundredtwentytwocnjtatgl_2(request, response.getStatus(), response.getBody());
        }
    }
}
