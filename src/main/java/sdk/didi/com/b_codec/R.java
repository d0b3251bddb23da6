package sdk.didi.com.b_codec;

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
