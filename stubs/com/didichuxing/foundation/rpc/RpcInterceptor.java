// Stand-in for the maker's foundation RPC library (com.didichuxing.foundation.rpc): not served anywhere; an interceptor sees each call before it is sent.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcInterceptor<Req, Resp> {
    Resp intercept(RpcChain<Req, Resp> chain) throws IOException;

    /** The rest of the call: the request as it stands, and the step that sends it on. */
    interface RpcChain<Req, Resp> {
        Req getRequest();

        /** Sends the (possibly changed) request on through the remaining interceptors. */
        Resp hundredtwentytwotbrzim(Req request) throws IOException;
    }
}
