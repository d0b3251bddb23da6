package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/** Where the fix of a location report came from. */
public enum GPSSource implements ProtoEnum {
    GPSSourceFromGPSModel(1),
    GPSSourceFromNetwork(2);

    private final int value;

    GPSSource(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
