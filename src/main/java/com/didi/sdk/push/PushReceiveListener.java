package com.didi.sdk.push;

/** Takes pushed messages of the key it is registered under. */
public interface PushReceiveListener<T extends PushResponse> {
    void onReceive(T response);
}
