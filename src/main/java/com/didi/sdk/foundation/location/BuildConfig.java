package com.didi.sdk.foundation.location;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.didi.sdk.foundation.location";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "kf";
    public static final String CHANNEL_PREFIX = "hh";
}
