package sdk.didi.com.b_data;

public final class BuildConfig
{
	public static final String VERSION_NAME = "";
	
	public static final String FLAVOR = "";
	
	/**
	 * app ID
	 */
	public static final String APPLICATION_ID = "sdk.didi.com.b_data";
	
	public static final boolean DEBUG = false;
	
	public static final int VERSION_CODE = -1;
	
	public static final String BUILD_TYPE = "release";
	
}
