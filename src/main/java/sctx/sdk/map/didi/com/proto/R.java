package sctx.sdk.map.didi.com.proto;

/**
 * Resource identifier accessor class
 *
 */
public final class R
{
	private R()
	{
	}

	public static final class string
	{
		public static final int app_name = 2131820735;

		
		private string()
		{
		}
	}

}
