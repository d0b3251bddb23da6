/*
 * Build constants for the safe-driving module: product flavor, ABI variant, build type, debug
 * flag, flavor prefixes and the module's package name, all fixed at compile time.
 */
package com.didi.sdk.foundation.safedriving;

/**
 * 本模块的构建常量。
 */
public final class SafeDrivingConfig {
  public static final String flavorName = "kf";
  public static final String armVariant = "armAll";
  public static final String buildType = "release";
  public static final boolean debug = false;
  public static final String kfPrefix = "kf";
  public static final String hhPrefix = "hh";
  public static final String kfArmVariant = "kfArmAll";

  public static final String packageName = "com.didi.sdk.foundation.safedriving";
}
