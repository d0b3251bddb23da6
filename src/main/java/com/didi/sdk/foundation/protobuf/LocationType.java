package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Provider kind of one reported point. */
public enum LocationType implements ProtoEnum {
    LOC_OTHER(0),
    LOC_GPS(1),
    LOC_NET(2);

    private final int value;

    LocationType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
