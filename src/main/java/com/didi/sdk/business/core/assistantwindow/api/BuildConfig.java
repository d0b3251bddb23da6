package com.didi.sdk.business.core.assistantwindow.api;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String BRAND_CODE = "kf";
  public static final String KF_CODE = "kf";
  public static final String HH_CODE = "hh";
  public static final String PACKAGE_NAME = "com.didi.sdk.business.core.assistantwindow.api";
  public static final String FLAVOR = "kfArmAll";
  public static final String ARM_FLAVOR = "armAll";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
