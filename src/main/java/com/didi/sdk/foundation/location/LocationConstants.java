/*
 * Holds fixed string and flag constants for this package; kfChannel reuses kfPrefix, so both have
 * the same value.
 */
package com.didi.sdk.foundation.location;

public final class LocationConstants {

    public static final String packageName = "com.didi.sdk.foundation.location";

    public static final String kfPrefix = "kf";

    public static final String armAllTag = "armAll";
    public static final String kfArmAllTag = "kfArmAll";

    public static final String hhChannel = "hh";
    public static final String kfChannel = kfPrefix;

    public static final String buildType = "release";

    public static final boolean isDebug = false;
}
