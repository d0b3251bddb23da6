package com.didi.sdk.foundation.face;

public final class FaceConstants {

    // 包名
    public static final String PACKAGE_NAME = "com.didi.sdk.foundation.face";

    /**
     * Same flavor keys as the drn packages, repeated for the face module.
     */
    public static final String HH = "hh";
    public static final String KF = "kf";

    public static final boolean FLAG = false;
    public static final String ARM_ALL = "armAll";
    public static final String RELEASE = "release";
    public static final String KF_NAME = "kf";
    public static final String KF_ARM_ALL = "kfArmAll";
}
