package com.didi.map.sug.base;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcServiceFactory;

/** A sug business: makes the RPC services of its interfaces for a host. */
public abstract class BaseBusiness {

    private final Context context;
    private final RpcServiceFactory factory;

    public BaseBusiness(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.factory = new RpcServiceFactory(this.context);
    }

    public Context getContext() {
        return context;
    }

    public <T> T createRpc(Class<T> service, String host) {
        return factory.create(service, host);
    }
}
