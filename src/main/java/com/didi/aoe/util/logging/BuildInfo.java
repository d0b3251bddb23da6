/*
 * Holds fixed build metadata for the logging library as compile-time constants: version name and
 * code, package name, build type and debug flag.
 */
package com.didi.aoe.util.logging;

public final class BuildInfo {
    public static final String VERSION = "1.1.3";

    public static final String FLAVOR = "";

    public static final String LIBRARY_PACKAGE = "com.didi.aoe.library.logging";

    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 3;

    public static final String BUILD_TYPE = "release";
}
