package com.didi.sdk.foundation.apollo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String ARTIFACT_NAME = "kfArmAll";
  public static final String PACKAGE_NAME = "com.didi.sdk.foundation.apollo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "armAll";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String MODULE = "kf";
  public static final String PREFIX = "kf";
  public static final String GROUP = "hh";
}
