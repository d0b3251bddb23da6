package com.didi.sdk.foundation.net;

import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

/**
 * A request built step by step on a {@link NetRequest.Builder}.
 */
public final class hundredtwentytwovlosrb {

    private final NetRequest.Builder builder = new NetRequest.Builder();

    public static hundredtwentytwovlosrb hundredtwentytwotbrzim_2() {
        return new hundredtwentytwovlosrb();
    }

    public hundredtwentytwovlosrb hundredtwentytwotbrzim(String host) {
        builder.setHost(host);
        return this;
    }

    public hundredtwentytwovlosrb hundredtwentytwoemcpvzgpa(String apiName) {
        builder.setApiName(apiName);
        return this;
    }

    public hundredtwentytwovlosrb hundredtwentytwotbrzim(NetRequestType type) {
        builder.setRequestType(type);
        return this;
    }

    public hundredtwentytwovlosrb hundredtwentytwotbrzim(ThreadType threadType) {
        builder.setThreadType(threadType);
        return this;
    }

    public hundredtwentytwovlosrb hundredtwentytwotbrzim(String name, Object value) {
        builder.addParam(name, value);
        return this;
    }

    public NetRequest hundredtwentytwotbrzim() {
        return builder.build();
    }
}
