/*
 * Build constants for the share module: flavor, variant, build type, debug flag, flavor prefixes
 * and the module's package name, fixed at compile time.
 */
package com.didi.sdk.foundation.share;

/**
 * 本模块的构建常量。
 */
public final class ShareBuildConfig {
  public static final String flavorName = "kf";
  public static final String armVariant = "armAll";
  public static final String buildType = "release";
  public static final boolean debug = false;
  public static final String kfPrefix = "kf";
  public static final String hhPrefix = "hh";
  public static final String kfArmVariant = "kfArmAll";

  public static final String packageName = "com.didi.sdk.foundation.share";
}
