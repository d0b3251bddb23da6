package com.didi.sdk.tpush.contrl;

import com.didi.sdk.tpush.IConnectionRspListener;
import com.didi.sdk.tpush.entity.TPushConnParams;

/** The operations of the long-connection push manager. */
interface TPushManagerInterface {
    void initPush(TPushConnParams params);

    boolean isConnected();

    void mockPublishMessage(int msgType, byte[] data, byte[] seqId);

    void registerConnListener(IConnectionRspListener listener);

    void sendRequest(int msgType, byte[] data, byte[] seqId);

    void sendRequest(int msgType, byte[] data, byte[] seqId, int priority);

    void startPush();

    void stopPush();

    void unregisterConnListener(IConnectionRspListener listener);
}
