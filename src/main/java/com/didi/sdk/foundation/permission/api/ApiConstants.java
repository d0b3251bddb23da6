/*
 * Holds compile-time build settings for the permission API package: version name 1.0 with version
 * code 1, a release build type with debugging off, and the kf, hh, armAll and kfArmAll key
 * strings.
 */
package com.didi.sdk.foundation.permission.api;

public final class ApiConstants {

    // fields from build config

    public static final String version = "1.0";
    public static final String packageName = "com.didi.sdk.foundation.permission.api";
    public static final String buildType = "release";
    public static final boolean debugEnabled = false;
    public static final String kfSuffix = "kf";
    public static final String hhKey = "hh";
    public static final String kfPrefix = "kf";
    public static final String armAllKey = "armAll";
    public static final String kfArmAllKey = "kfArmAll";
    public static final int versionCode = 1;

}
