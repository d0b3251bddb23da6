package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** What a network location request has to locate with; its ordinal is sent as valid_flag. */
public enum ValidFlagEnum {
    invalid,
    cell,
    wifi,
    mixed
}
