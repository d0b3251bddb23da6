package com.didi.sdk.push;

/**
 * Result of a connection attempt: 0 connected; other codes say why not, in the codes the push
 * centre's connection-state listener handles (110: ticket refused; -9, -10: disconnected).
 */
public final class PushConnResult {
    public static final int CONNECTED = 0;
    public static final int REFUSED = 110;
    public static final int NETWORK_ERROR = -9;
    public static final int CLOSED = -10;

    private final int retCode;

    public PushConnResult(int retCode) {
        this.retCode = retCode;
    }

    public int getRetCode() {
        return retCode;
    }
}
