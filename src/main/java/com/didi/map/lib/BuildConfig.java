package com.didi.map.lib;

public final class BuildConfig {

  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.map.lib";

  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";

  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";

  @Deprecated
  public static final String APPLICATION_ID = "com.didi.map.lib";

}
