/*
 * Holds fixed build settings for this package as public string constants, plus a debug flag set to
 * false.
 */
package com.didi.sdk.business.location.api;

public final class BuildInfo {
    
    /**
     * A variant name rather than a number; this class has no versionCode.
     */
    public final static String version = "armAll";
    
    public final static String flavor = "kfArmAll";
    
    public final static boolean debug = false;
    
    public final static String channel = "kf";
    
    public final static String buildType = "release";
    
    public final static String abi = "kf";
    
    public final static String packageName = "com.didi.sdk.business.location.api";
    
    public final static String market = "hh";
    
}
