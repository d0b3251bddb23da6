/*
 * Holds the broad order module's build flags and string tags as compile-time constants; javac
 * copies such values into every class that reads them, so changing one takes effect only once
 * those classes are recompiled.
 */
package com.didi.sdk.business.core.broadorder.api;

/**
 * Build-time constants of the broad order module.
 */
public final class BroadOrderConstants {

    public static final String      BUILD_TYPE          = "release";

    public static final boolean     DEBUG_ENABLED       = false;

    public static final String      PACKAGE_NAME        = "com.didi.sdk.business.core.broadorder.api";

    public static final String      KF_CHANNEL          = "kf";

    public static final String      HH_TAG              = "hh";

    /**
     * Same value as KF_CHANNEL, so a string compared against either gives the same result.
     */
    public static final String      KF_TAG              = "kf";

    public static final String      ARM_ALL_TAG         = "armAll";

    public static final String      KF_ARM_ALL_TAG      = "kfArmAll";

}
