// Stand-in for the DF base SDK's business-access interceptor (com.didichuxing.dfbasesdk.http): not served; the RPC stand-in sends requests as they are.
package com.didichuxing.dfbasesdk.http;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class BizAccessInterceptor<Req, Resp> implements RpcInterceptor<Req, Resp> {
    @Override
    public Resp intercept(RpcChain<Req, Resp> chain) throws IOException {
        return chain.hundredtwentytwotbrzim(chain.getRequest());
    }
}
