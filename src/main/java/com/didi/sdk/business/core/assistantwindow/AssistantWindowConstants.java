/*
 * Fixed values for the assistant window module: its package name, a debug switch set to false with
 * build type "release", and the arm and tag strings for the hh and kf variants.
 */
package com.didi.sdk.business.core.assistantwindow;

public final class AssistantWindowConstants {

    public static final String PACKAGE_NAME = "com.didi.sdk.business.core.assistantwindow";
    public static final boolean DEBUG_MODE = false;
    public static final String BUILD_TYPE = "release";

    public static final String ARM_ALL = "armAll";
    public static final String KF_ARM_ALL = "kfArmAll";

    public static final String HH_TAG = "hh";
    public static final String KF_TAG = "kf";

    public static final String KF_VALUE = "kf";
}
