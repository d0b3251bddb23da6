// Stand-in for the map SDK's URL-rewriting RPC interceptor (com.didi.map.nettransformation): not in this source; the RPC stand-in already sends every host to backend.url.
package com.didi.map.nettransformation;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/** Passes each call on as it is (host rewriting happens in the network layer's stand-in). */
public class UrlRpcInterceptorV2<Req, Resp> implements RpcInterceptor<Req, Resp> {

    @Override
    public Resp intercept(RpcChain<Req, Resp> chain) throws IOException {
        return chain.hundredtwentytwotbrzim(chain.getRequest());
    }
}
