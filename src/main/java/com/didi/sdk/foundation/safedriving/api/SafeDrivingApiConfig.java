/*
 * Build constants for the safe-driving API module. It carries the same flavor, variant,
 * build-type, debug and prefix values as the safe-driving module, plus its own package name and
 * version code and name.
 */
package com.didi.sdk.foundation.safedriving.api;

/**
 * 本模块的构建常量。
 */
public final class SafeDrivingApiConfig {
  public static final String flavorName = "kf";
  public static final String armVariant = "armAll";
  public static final String buildType = "release";
  public static final boolean debug = false;
  public static final String kfPrefix = "kf";
  public static final String hhPrefix = "hh";
  public static final String kfArmVariant = "kfArmAll";

  public static final String packageName = "com.didi.sdk.foundation.safedriving.api";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
}
