/*
 * Holds fixed string and boolean values for the IM API package, with build type "release" and
 * debug off.
 */
package com.didi.sdk.foundation.im.api;

public final class ImConstants {
    public static final String armAll = "armAll";
    public static final String buildType = "release";
    /**
     * It is a compile-time constant, so code that reads it gets the value copied in when it is
     * compiled.
     */
    public static final boolean debug = false;
    public static final String hhTag = "hh";
    public static final String kfArmAll = "kfArmAll";
    public static final String kfName = "kf";
    public static final String kfScheme = "kf";
    public static final String packageName = "com.didi.sdk.foundation.im.api";
}
