/*
 * Holds fixed string tags and build flags for the settings API. KF_ARM_ALL is built from KF_NAME,
 * giving "kfArmAll", and KF_TAG equals KF_NAME.
 */
package com.didi.sdk.business.core.setting.api;

public final class SettingConstants {
    public static final String  PACKAGE_NAME         = "com.didi.sdk.business.core.setting.api";
    public static final String  KF_NAME   = "kf";
    public final static String  KF_ARM_ALL           = KF_NAME+"ArmAll";
    public final static String  KF_TAG               = KF_NAME;
    public static final String  HH_TAG               = "hh";
    public final static String  ARM_ALL              = "armAll";
    public final static String  BUILD_TYPE           = "release";
    public static final boolean IS_DEBUG             = false;
}
