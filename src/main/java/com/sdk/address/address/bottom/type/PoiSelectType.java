package com.sdk.address.address.bottom.type;

/** Which page a bottom address list serves. */
public enum PoiSelectType {
    START_POINT,
    DESTINATION,
    DESTINATION_CONFIRM,
    WAY_POINT
}
