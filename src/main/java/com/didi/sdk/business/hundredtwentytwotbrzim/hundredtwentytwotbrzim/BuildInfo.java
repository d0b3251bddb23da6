/*
 * Holds fixed build settings as public constants, such as version, flavor, channel, ABI, package
 * name and market.
 */
package com.didi.sdk.business.hundredtwentytwotbrzim.hundredtwentytwotbrzim;

public final class BuildInfo {
    
    public final static String version = "armAll";
    
    public final static String flavor = "kfArmAll";
    
    /**
     * A compile-time constant, so code compiled against it keeps false built in.
     */
    public final static boolean debug = false;
    
    public final static String channel = "kf";
    
    public final static String buildType = "release";
    
    public final static String abi = "kf";
    
    public final static String packageName = "com.didi.sdk.business.passport.api";
    
    public final static String market = "hh";
    
}
