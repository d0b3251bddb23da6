/*
 * Compile-time constants for this package: its own package name, a false boolean flag and several
 * short string values, where KF and KF_NAME both hold "kf".
 */
package com.didi.sdk.foundation.drn;

public final class DrnConstants {

    // 包名
    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.drn";

    public static final String HH = "hh";
    public static final String KF = "kf";

    public static final boolean FLAG = false;
    public static final String ARM_ALL = "armAll";
    public static final String RELEASE = "release";
    public static final String KF_NAME = "kf";
    public static final String KF_ARM_ALL = "kfArmAll";
}
