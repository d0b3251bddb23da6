/*
 * Build constants for this module: a release build with debug and logging off, plus its flavor
 * name.
 */
package com.didi.map.mapbase;

public final class MapBaseConfig {
  public static final String applicationId = "com.didi.map.mapbase";

  public static final boolean DEBUG = false;

  public static final boolean LOG_ENABLED = false;

  public static final String flavor = "ralterix";

  public static final String BUILD_TYPE = "release";

}
