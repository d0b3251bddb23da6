// Stand-in for the maker's foundation RPC library (com.didichuxing.foundation.rpc): not served anywhere.
package com.didichuxing.foundation.rpc;

import android.content.Context;

/** Builds RPC services like {@link RpcServiceFactory} (which sends them to the backend stand-in). */
public class RpcBuilder {

    private final RpcServiceFactory factory;

    public RpcBuilder(Context context) {
        factory = new RpcServiceFactory(context);
    }

    public <T> T create(Class<T> service, String baseUrl) {
        return factory.create(service, baseUrl);
    }
}
