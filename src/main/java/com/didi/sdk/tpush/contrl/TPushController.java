package com.didi.sdk.tpush.contrl;

import com.didi.sdk.tpush.IConnectionRspListener;

/**
 * What the push centre uses of the long connection: its state, its connection listeners and sending.
 * Everything goes to {@link TPushManager}.
 */
public final class TPushController {

    private static final TPushController INSTANCE = new TPushController();

    private TPushController() {
    }

    public static TPushController getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return TPushManager.getInstance().isConnected();
    }

    public void registerConnectionRspListener(IConnectionRspListener listener) {
        TPushManager.getInstance().registerConnListener(listener);
    }

    public void unregisterConnectionRspListener(IConnectionRspListener listener) {
        TPushManager.getInstance().unregisterConnListener(listener);
    }

    /** Sends data as a message of msgType; seqId (8 bytes) receives the message's sequence number. */
    public void send(int msgType, byte[] data, byte[] seqId) {
        TPushManager.getInstance().sendRequest(msgType, data, seqId);
    }
}
