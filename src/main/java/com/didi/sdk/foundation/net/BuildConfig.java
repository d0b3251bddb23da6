package com.didi.sdk.foundation.net;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String packageName = "com.didi.sdk.foundation.net";
  public static final boolean debug = false;
  public static final String channelCode = "kf";
  public static final String buildType = "release";
  public static final String flavor = "hh";
}
