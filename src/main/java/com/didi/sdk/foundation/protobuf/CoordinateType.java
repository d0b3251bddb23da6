package com.didi.sdk.foundation.protobuf;

/** The coordinate system a location is given in (the location config's coordinate type). */
public enum CoordinateType {
    WGS_84,
    GCJ_02,
    BD_09
}
