package com.didi.sdk.push;

/** A message the client sends up the long connection. */
public final class PushRequest {
    private final int msgType;
    private final byte[] data;
    private final byte[] seqIdOut;
    private final int priority;

    private PushRequest(Builder b) {
        msgType = b.msgType;
        data = b.data == null ? new byte[0] : b.data;
        seqIdOut = b.seqIdOut == null ? new byte[0] : b.seqIdOut;
        priority = b.priority;
    }

    public int getMsgType() { return msgType; }
    public byte[] getData() { return data; }
    public byte[] getSeqIdOut() { return seqIdOut; }
    public int getPriority() { return priority; }

    public static final class Builder {
        private int msgType;
        private byte[] data;
        private byte[] seqIdOut;
        private int priority;

        public Builder msgType(int v) { msgType = v; return this; }
        public Builder data(byte[] v) { data = v; return this; }
        public Builder seqIdOut(byte[] v) { seqIdOut = v; return this; }
        public Builder priority(int v) { priority = v; return this; }
        public PushRequest build() { return new PushRequest(this); }
    }
}
