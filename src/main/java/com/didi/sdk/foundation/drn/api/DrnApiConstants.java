/*
 * Compile-time constants for the api package: its package name, a false boolean flag and several
 * short string values, where KF and KF_NAME both hold "kf".
 */
package com.didi.sdk.foundation.drn.api;

public final class DrnApiConstants {

    // 包名
    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.drn.api";

    public static final String HH = "hh";
    public static final String KF = "kf";

    public static final boolean FLAG = false;
    public static final String ARM_ALL = "armAll";
    public static final String RELEASE = "release";
    public static final String KF_NAME = "kf";
    public static final String KF_ARM_ALL = "kfArmAll";
}
