package com.didi.sdk.business.core.carstatus.api;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.didi.sdk.business.core.carstatus.api";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "kf";
    public static final String SUB_FLAVOR = "hh";
}
