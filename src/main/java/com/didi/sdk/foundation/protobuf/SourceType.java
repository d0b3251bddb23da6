package com.didi.sdk.foundation.protobuf;

/**
 * Which app a location request comes from (the location config's source type). Only the driver
 * app's constant is used; its wire value is not known from the callers, so none is given.
 */
public enum SourceType {
    SourceTypeRalterix
}
