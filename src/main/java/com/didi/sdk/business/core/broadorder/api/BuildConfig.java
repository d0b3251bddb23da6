package com.didi.sdk.business.core.broadorder.api;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didi.sdk.business.core.broadorder.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hh";
  public static final String CHANNEL = "kf";
}
