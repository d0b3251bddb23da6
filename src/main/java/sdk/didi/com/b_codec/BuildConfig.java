package sdk.didi.com.b_codec;

/**
 * Configuration access class
 *
 */
public final class BuildConfig
{
	public static final String VERSION_NAME = "";
	
	public static final String FLAVOR = "";
	
	/**
	 * App ID
	 *
	 */
	public static final String APPLICATION_ID = "sdk.didi.com.b_codec";
	
	/**
	 * BuildConfig.DEBUG标记是否是最终版
	 *
	 */
	public static final boolean DEBUG = false;
	
	public static final int VERSION_CODE = -1;
	
	/**
	 * 构建类型
	 *
	 */
	public static final String BUILD_TYPE = "release";
	
}
