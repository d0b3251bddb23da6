// Stand-in for the DF base SDK's request signer (com.didichuxing.dfbasesdk.interceptor): not served; the RPC stand-in sends requests unsigned.
package com.didichuxing.dfbasesdk.interceptor;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class SignerRpcInterceptor<Req, Resp> implements RpcInterceptor<Req, Resp> {
    @Override
    public Resp intercept(RpcChain<Req, Resp> chain) throws IOException {
        return chain.hundredtwentytwotbrzim(chain.getRequest());
    }
}
