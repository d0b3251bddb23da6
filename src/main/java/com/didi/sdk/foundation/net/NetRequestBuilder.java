package com.didi.sdk.foundation.net;

import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

/**
 * A request built step by step on a {@link NetRequest.Builder}.
 */
public final class NetRequestBuilder {

    private final NetRequest.Builder builder = new NetRequest.Builder();

    public static NetRequestBuilder create() {
        return new NetRequestBuilder();
    }

    public NetRequestBuilder host(String host) {
        builder.setHost(host);
        return this;
    }

    public NetRequestBuilder apiName(String apiName) {
        builder.setApiName(apiName);
        return this;
    }

    public NetRequestBuilder requestType(NetRequestType type) {
        builder.setRequestType(type);
        return this;
    }

    public NetRequestBuilder threadType(ThreadType threadType) {
        builder.setThreadType(threadType);
        return this;
    }

    public NetRequestBuilder param(String name, Object value) {
        builder.addParam(name, value);
        return this;
    }

    public NetRequest build() {
        return builder.build();
    }
}
