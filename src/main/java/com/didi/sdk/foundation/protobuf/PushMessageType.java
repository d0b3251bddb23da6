package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Type of the payload of an app push message (MsgType.kMsgTypeAppPushMessageReq). */
public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeDriverNewOrderComingReq(1),
    kPushMessageTypeDriverOrderCancelledReq(2),
    kPushMessageTypeOspreyOrderStrivedReq(3),
    kPushMessageTypeOspreyOrderStriveSuccReq(4),
    kPushMessageTypeOspreyOrderStriveFailReq(5),
    kPushMessageTypeOrderRealtimeFeeReqV2(6),
    kPushMessageTypeTravelRealtimeFeeReqV2(7),
    kPushMessageTypeIM(8),
    kPushMessageTypeMapNotifyDriverMsg(9),
    kPushMessageTypeSecurityCommonClientCheckReq(10),
    kPushMessageTypeCommonMsgReq(11),
    kPushMessageTypeUnifyReq(12),
    kPushMessageTypeDriverMsgPayReq(13),
    /** A marketing message for the home page (JSON HomeMsg). */
    kPushMessageTypeDriverMarketingMsgReq(14),
    /** The result of the driver's registration, a home message (JSON; a value chosen). */
    kPushMessageTypeDriverMsgRegisterResultReq(15);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /** The constant with this wire value, or null for an unknown one. */
    public static PushMessageType fromValue(int value) {
        for (PushMessageType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
