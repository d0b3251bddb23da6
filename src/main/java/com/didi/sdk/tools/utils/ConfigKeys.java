/*
 * Compile-time constants: a debug flag, build type and package name, plus short string keys;
 * KF_KEY and KF_ALIAS hold the same value.
 */
package com.didi.sdk.tools.utils;

public final class ConfigKeys {

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String PACKAGE_NAME = "com.didi.sdk.tools.utils";

    public static final String HH_KEY = "hh";

    public static final String KF_KEY = "kf";

    public static final String KF_ARM_ALL = "kfArmAll";

    public static final String KF_ALIAS = "kf";

    public static final String ARM_ALL = "armAll";

}
