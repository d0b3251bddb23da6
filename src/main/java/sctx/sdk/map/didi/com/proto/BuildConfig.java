package sctx.sdk.map.didi.com.proto;

/**
 * Configuration access class
 *
 */
public final class BuildConfig
{
	/**
	 * Application ID
	 *
	 */
	public static final String APPLICATION_ID = "sctx.sdk.map.didi.com.proto";
	
	/**
	 * If it's not the final version, true
	 *
	 */
	public static final boolean DEBUG = false;
	
	/**
	 * Build type
	 *
	 */
	public static final String BUILD_TYPE = "release";
	
}
