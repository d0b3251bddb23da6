/*
 * Holds compile-time constants describing this audio recorder module's build: flavor, artifact,
 * package, group, prefix, module, build type and a false debug flag.
 */
package com.didi.sdk.foundation.core.audiorecorder;

public final class AudioRecorderBuildConfig {
  public static final String FLAVOR = "armAll";
  public static final String ARTIFACT_NAME = "kfArmAll";
  public static final String PACKAGE_NAME = "com.didi.sdk.foundation.core.audiorecorder";
  public static final String GROUP = "hh";
  public static final boolean DEBUG = false;
  public static final String PREFIX = "kf";
  public static final String BUILD_TYPE = "release";
  public static final String MODULE = "kf";
}
