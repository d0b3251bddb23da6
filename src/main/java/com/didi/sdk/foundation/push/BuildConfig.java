package com.didi.sdk.foundation.push;

public final class BuildConfig {
  public static final String armAllTag = "armAll";
  public static final String kfArmAllTag = "kfArmAll";
  public static final String packageName = "com.didi.sdk.foundation.push";

  public static final String hhTag = "hh";
  public static final boolean debugEnabled = false;
  public static final String kfTag = "kf";
  public static final String buildType = "release";
  public static final String kfChannel = "kf";
}
