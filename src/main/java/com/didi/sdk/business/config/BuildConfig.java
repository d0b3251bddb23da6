package com.didi.sdk.business.config;

public final class BuildConfig {

    public static final String APPLICATION_ID = "com.didi.sdk.business.config";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "hh";

    public static final String CHANNEL = "kf";

}
