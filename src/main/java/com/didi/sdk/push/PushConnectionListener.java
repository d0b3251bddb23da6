package com.didi.sdk.push;

/** Told each connection result. */
public interface PushConnectionListener {
    void onConnection(PushConnResult result);
}
