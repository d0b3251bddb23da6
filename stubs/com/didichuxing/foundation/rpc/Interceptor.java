// Stand-in for the maker's foundation RPC library (com.didichuxing.foundation.rpc): not served anywhere; sees a request before it is sent.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface Interceptor<Req, Resp extends Response> {

    Resp intercept(Chain<Req, Resp> chain) throws IOException;

    /** The rest of the call: the request as it stands, and the step that sends it on. */
    interface Chain<Req, Resp> {
        Req request();

        Resp proceed(Req request) throws IOException;
    }
}
