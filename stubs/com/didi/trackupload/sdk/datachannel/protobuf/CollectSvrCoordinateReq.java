// Stand-in for the track upload SDK's collect request (protobuf): the SDK is not served; field 1 biztype as a varint.
package com.didi.trackupload.sdk.datachannel.protobuf;

import java.io.ByteArrayOutputStream;

public final class CollectSvrCoordinateReq {
    public final int biztype;

    private CollectSvrCoordinateReq(int biztype) {
        this.biztype = biztype;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x08);
        long v = biztype;
        while ((v & ~0x7fL) != 0) {
            out.write((int) ((v & 0x7f) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
        return out.toByteArray();
    }

    public static final class Builder {
        private int biztype;

        public Builder biztype(int biztype) { this.biztype = biztype; return this; }
        public CollectSvrCoordinateReq build() { return new CollectSvrCoordinateReq(biztype); }
    }
}
