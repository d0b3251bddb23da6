/*
 * Holds fixed build settings as public constants; apart from packageName, each value equals its
 * match in the location api BuildInfo.
 */
package com.didi.sdk.business.securityreport;

public final class BuildInfo {
    
    public final static String version = "armAll";
    
    public final static String flavor = "kfArmAll";
    
    public final static boolean debug = false;
    
    public final static String channel = "kf";
    
    public final static String buildType = "release";
    
    public final static String abi = "kf";
    
    public final static String packageName = "com.didi.sdk.business.securityreport";
    
    public final static String market = "hh";
    
}
