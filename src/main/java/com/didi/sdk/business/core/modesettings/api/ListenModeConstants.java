/*
 * Holds fixed build and package settings as static final literals, so the compiler copies each
 * value into the code that reads it; KF_TAG and KF carry the same string.
 */
package com.didi.sdk.business.core.modesettings.api;

/**
 * <p>
 * 构建配置常量
 * <p>
 */
public final class ListenModeConstants {

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    public static final String KF_TAG = "kf";

    public static final String KF = "kf";

    public static final String HH = "hh";

    /**
     * 是否为调试构建
     */
    public static final boolean DEBUG = false;

    public static final String ARM_ALL = "armAll";

    public static final String KF_ARM_ALL = "kfArmAll";

    public static final String PACKAGE_NAME = "com.didi.sdk.business.core.modesettings.api";
}
