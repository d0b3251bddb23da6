package com.didi.sdk.push;

/** Result of a connection attempt: 0 connected; other codes say why not. */
public final class PushConnResult {
    public static final int CONNECTED = 0;
    public static final int REFUSED = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int CLOSED = 3;

    private final int retCode;

    public PushConnResult(int retCode) {
        this.retCode = retCode;
    }

    public int getRetCode() {
        return retCode;
    }
}
