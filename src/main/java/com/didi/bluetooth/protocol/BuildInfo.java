/*
 * Holds fixed build metadata for the Bluetooth protocol library as compile-time constants: version
 * name and code, package name, build type and debug flag.
 */
package com.didi.bluetooth.protocol;

public final class BuildInfo {
    public static final String VERSION = "1.0";

    public static final String FLAVOR = "";

    public static final String LIBRARY_PACKAGE = "com.didi.bluetooth.protocol";

    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 1;

    public static final String BUILD_TYPE = "release";
}
