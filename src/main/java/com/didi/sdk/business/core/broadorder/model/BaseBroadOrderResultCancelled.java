/*
 * Carries the network result for a cancelled order: the base response, the order id given at
 * construction, and a public message field.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

public class BaseBroadOrderResultCancelled extends BaseNetResponse {

    protected static final String TAG = "OrderCancelled -> ";

    public String mOrderId;
    public String mMsg;

    public BaseBroadOrderResultCancelled(String orderId) {
        mOrderId = orderId;
    }

}
