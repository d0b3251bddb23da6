package com.didi.support.notification;

/**
 * A class providing access to some standard constants.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0";

    public static final String FLAVOR = "";

    public static final String APPLICATION_ID = "com.didi.support.notification";

    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 1;

    public static final String BUILD_TYPE = "release";
}
