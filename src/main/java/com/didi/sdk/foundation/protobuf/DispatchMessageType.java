package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Type of a request to the dispatch server, carried in BinaryMsg.type under MsgType.kMsgTypeDispatchSvrNoRspReq. */
public enum DispatchMessageType implements ProtoEnum {
    kDispatchMessageTypeDriverFilterOrderReq(1);

    private final int value;

    DispatchMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
