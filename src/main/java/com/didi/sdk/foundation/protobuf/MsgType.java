package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Type of a message on the long connection (the push channel): its wire value is the message header's type. */
public enum MsgType implements ProtoEnum {
    kMsgTypeAppPushMessageReq(0x0100),
    kMsgTypeDispatchSvrNoRspReq(0x0201),
    kMsgTypeCollectSvrNoRspReq(0x0202),
    kMsgTypeCdntSvrDownReq(0x0301);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /** The constant with this wire value, or null for an unknown one. */
    public static MsgType fromValue(int value) {
        for (MsgType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
