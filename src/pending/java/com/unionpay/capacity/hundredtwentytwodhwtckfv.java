/*
 * Receives a capacity-check result through a callback and logs it. If the owner has a handler, it
 * sends the result as message 4004 with the value boxed in obj; otherwise the result is dropped.
 */
package com.unionpay.capacity;

import android.os.Bundle;
import android.os.Message;

final class hundredtwentytwodhwtckfv implements
		com.huawei.hundredtwentytwotbrzim.hundredtwentytwotbrzim.hundredtwentytwotbrzim.hundredtwentytwobffaxhlvg
{
	/**
	 * The owner whose handler receives the forwarded result.
	 */
	final hundredtwentytwoemcpvzgpa hundredtwentytwotbrzim;

	hundredtwentytwodhwtckfv(hundredtwentytwoemcpvzgpa owner)
	{
		super();
		hundredtwentytwotbrzim = owner;
	}

	@Override
	public final void hundredtwentytwotbrzim(int result, Bundle bundle)
	{
		com.unionpay.utils.hundredtwentytwoeqfixn.hundredtwentytwovlosrb("uppay", "supportCapacity result:" + result);
		// Forward the capacity check result to the owner's handler.
		if (null != hundredtwentytwotbrzim.hundredtwentytwozkpbnqmrb) {
			Message msg = hundredtwentytwotbrzim.hundredtwentytwozkpbnqmrb.obtainMessage(4004);
			msg.obj = Integer.valueOf(result);
			hundredtwentytwotbrzim.hundredtwentytwozkpbnqmrb.sendMessage(msg);
		}
	}
}
