/*
 * Reports whether the transfer feature can be used with a given Android context.
 */
package com.weltetor.loc.transfer.adapter;

import android.content.Context;

@com.didichuxing.foundation.hundredtwentytwoemcpvzgpa.hundredtwentytwotbrzim.hundredtwentytwoemcpvzgpa
public interface TransferChecker {
    boolean isAvailable(Context context);
}
