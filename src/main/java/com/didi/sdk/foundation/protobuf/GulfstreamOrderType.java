package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Whether a reported order is a carpool. */
public enum GulfstreamOrderType implements ProtoEnum {
    NONCARPOOL(0),
    CARPOOL(1);

    private final int value;

    GulfstreamOrderType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
