package sdk.didi.com.sharewx;

/**
 * 配置类
 */
public final class BuildConfig
{
	/**
	 * 应用程序编号
	 */
	public static final String APPLICATION_ID = "sdk.didi.com.sharewx";
	
	/**
	 * 如果构建的版本不是最终版，则为true
	 */
	public static final boolean DEBUG = false;
	
	/**
	 * 构建方式
	 */
	public static final String BUILD_TYPE = "release";
	
}
