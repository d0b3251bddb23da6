package com.didi.aoe.extensions.support.common;

/** Element type of a model tensor. */
public enum DataType {
    FLOAT32,
    UINT8
}
