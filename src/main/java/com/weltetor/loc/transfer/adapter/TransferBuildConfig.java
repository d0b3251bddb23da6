/*
 * Compile-time constants that describe this adapter library's build: a release build with
 * debugging off, version code 1, named 1.0.
 */
package com.weltetor.loc.transfer.adapter;

public final class TransferBuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.weltetor.loc.transfer.adapter";
  public static final String buildType = "release";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
  public static final String versionSuffix = "";
}
