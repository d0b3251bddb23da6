package com.didi.sdk.push;

/** A message that came down the long connection. */
public class PushResponse {
    private final int msgType;
    private final byte[] seqId;

    public PushResponse(int msgType, byte[] seqId) {
        this.msgType = msgType;
        this.seqId = seqId == null ? new byte[0] : seqId;
    }

    public int getMsgType() {
        return msgType;
    }

    public byte[] getSeqId() {
        return seqId;
    }
}
