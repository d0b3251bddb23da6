package com.didi.sdk.push;

/** A pushed message with its raw bytes. */
public class ByteArrayPushResponse extends PushResponse {
    private final byte[] originData;

    public ByteArrayPushResponse(int msgType, byte[] seqId, byte[] originData) {
        super(msgType, seqId);
        this.originData = originData == null ? new byte[0] : originData;
    }

    public byte[] getOriginData() {
        return originData;
    }
}
