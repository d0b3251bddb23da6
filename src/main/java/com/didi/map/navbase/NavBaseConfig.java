/*
 * Build constants for this module: its package id, release build type, and debug off.
 */
package com.didi.map.navbase;

public final class NavBaseConfig {
  public static final String applicationId = "com.didi.map.navbase";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

}
