package com.didichuxing.security.model.carface;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.didichuxing.security.model.carface";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.9";
  /**
   * @deprecated
   * Please use {@link #APPLICATION_ID} instead.
   */
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.didichuxing.security.model.carface";
}
