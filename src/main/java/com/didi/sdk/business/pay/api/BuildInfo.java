/*
 * Holds fixed build settings as public constants; apart from packageName the values match those in
 * the omega api BuildInfo.
 */
package com.didi.sdk.business.pay.api;

public final class BuildInfo {
    
    public final static String version = "1.0";
    
    public final static String flavor = "kfArmAll";
    
    public final static boolean debug = false;
    
    public final static int versionCode = 1;
    
    public final static String buildType = "release";
    
    public final static String abi = "armAll";
    
    public final static String packageName = "com.didi.sdk.business.pay.api";
    
    public final static String market = "hh";
    
    /**
     * Channel and suffix both hold the same string.
     */
    public final static String channel = "kf";
    
    public final static String suffix = "kf";
    
}
