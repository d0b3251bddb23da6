/*
 * Build-time constants for the draw module: a release build with debug and test flags off, and the
 * POI service base address.
 */
package com.didi.map.element.draw;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class MapConfig {
  public static final String APPLICATION_ID = "com.didi.map.element.draw";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_DEBUG = false;
  public static final boolean IS_TEST = false;
  public static final String BASE_URL = "https://poi.map.example/poiservice";
}
