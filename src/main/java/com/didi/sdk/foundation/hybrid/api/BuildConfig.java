package com.didi.sdk.foundation.hybrid.api;

public final class BuildConfig {
  public static final String apiPackage = "com.didi.sdk.foundation.hybrid.api";
  public static final String armAllFlag = "armAll";
  public static final boolean debugFlag = false;
  public static final String hhTag = "hh";
  public static final String kfArmAllFlag = "kfArmAll";
  public static final String kfPrefix = "kf";
  public static final String kfSuffix = "kf";
  public static final String buildType = "release";
}
