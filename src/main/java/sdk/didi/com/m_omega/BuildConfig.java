package sdk.didi.com.m_omega;

/**
 * 获取配置的类
 */
public final class BuildConfig
{
	public static final String VERSION_NAME = "";
	
	public static final String FLAVOR = "";
	
	public static final String APPLICATION_ID = "sdk.didi.com.m_omega";
	
	/**
	 * 是否是Debug模式
	 */
	public static final boolean DEBUG = false;
	
	public static final int VERSION_CODE = -1;
	
	/**
	 * 构建的类型，比如debug和release
	 */
	public static final String BUILD_TYPE = "release";
	
}
