/*
 * Build constants for the assistant library, covering version code and name, app type and POI
 * endpoints. VersionInfo.reportVersion joins VERSION_CODE, LIB_VERSION and APP_TYPE into one log
 * line.
 */
package com.didi.map.sdk.assistant;

public final class AssistantConfig {
  public static final String API_VERSION = "1.0";

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE = "com.didi.map.sdk.assistant";

  /**
   * Current lib version code
   */
  public static final int VERSION_CODE = 1;

  /**
   * Current lib version name
   */
  public static final String LIB_VERSION = "0.0.511.1";

  public static final String BUILD_TYPE = "release";

  public static final String APP_TYPE = "driver";

  public static final String DEFAULT_EXTRA = "";

  /**
   * POI_URL and POI_HOST currently hold the same value.
   */
  public static final String POI_URL = "https://poi.map.example";

  public static final String POI_HOST = "https://poi.map.example";

}
