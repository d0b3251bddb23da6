/*
 * Holds compile-time build settings for the permission module: its package name, a release build
 * type with debugging off, and the kf, hh, armAll and kfArmAll key strings.
 */
package com.didi.sdk.foundation.permission;

public final class PermissionConstants {

    // fields from build config

    public static final boolean debugEnabled = false;
    public static final String packageName = "com.didi.sdk.foundation.permission";
    public static final String kfSuffix = "kf";
    public static final String hhKey = "hh";
    public static final String kfPrefix = "kf";
    public static final String armAllKey = "armAll";
    public static final String kfArmAllKey = "kfArmAll";
    public static final String buildType = "release";

}
