package com.weltetor.speechalg;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.weltetor.speechalg";
  public static final String buildType = "release";
  public static final int versionCode = 1;
  public static final String versionName = "0.2.1";
  public static final String versionSuffix = "";
}
