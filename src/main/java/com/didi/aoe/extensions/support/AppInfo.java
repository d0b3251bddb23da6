package com.didi.aoe.extensions.support;

public final class AppInfo {
    /**
     * Build constants fixed for the release build of this library.
     */
    public static final boolean DEBUG  = false;
    public static final String LIBRARY_PACKAGE_NAME  = "com.didi.aoe.extensions.support";
    @Deprecated
    public static final String APPLICATION_ID  = "com.didi.aoe.extensions.support";
    public static final String BUILD_TYPE  = "release";
    public static final String FLAVOR  = "";
    public static final int VERSION_CODE  = 1;
    /**
     * Version name is separate from the integer version code.
     */
    public static final String VERSION_NAME  = "1.1.1.5";
}
