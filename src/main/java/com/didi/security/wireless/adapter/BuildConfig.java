package com.didi.security.wireless.adapter;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.didi.security.wireless.adapter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "onenet";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.12.7.1";
  public static final boolean ENABLE_FLAG = false;
  public static final boolean DEBUG = false;
  public static final String FLAVOR_FULL = "bawanghuaOnenet";
  public static final String FLAVOR_GROUP = "bawanghua";
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.didi.security.wireless.adapter";
}
