/*
 * Holds fixed build settings as public constants whose values, apart from packageName, match those
 * in the pay api BuildInfo.
 */
package com.didi.sdk.business.securityreport.hundredtwentytwotbrzim;

public final class BuildInfo {
    
    public final static String version = "1.0";
    
    public final static String flavor = "kfArmAll";
    
    public final static boolean debug = false;
    
    /**
     * An int version code beside the string version; both are compile-time constants, built into
     * code that reads them.
     */
    public final static int versionCode = 1;
    
    public final static String buildType = "release";
    
    public final static String abi = "armAll";
    
    public final static String packageName = "com.didi.sdk.business.securityreport.api";
    
    public final static String market = "hh";
    
    public final static String channel = "kf";
    
    public final static String suffix = "kf";
    
}
