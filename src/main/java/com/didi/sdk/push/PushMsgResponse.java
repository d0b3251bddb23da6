package com.didi.sdk.push;

import com.didi.sdk.protobuf.PushMsg;

/** An app push message as it came down the connection, with its decoded PushMsg. */
public class PushMsgResponse extends ByteArrayPushResponse {
    private final PushMsg pushMsg;

    public PushMsgResponse(int msgType, byte[] seqId, byte[] originData, PushMsg pushMsg) {
        super(msgType, seqId, originData);
        this.pushMsg = pushMsg;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }
}
