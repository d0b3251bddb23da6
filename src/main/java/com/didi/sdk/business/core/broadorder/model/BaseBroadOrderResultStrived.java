/*
 * Carries the network result for a successful strive: the base response, the order id given at
 * construction, and public message and driver-info strings.
 */
package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

public class BaseBroadOrderResultStrived extends BaseNetResponse {

    protected static final String TAG = "OrderStrived -> ";

    public String mOrderId;

    public String mMsg;
    public String mDriverInfo;

    public BaseBroadOrderResultStrived(String orderId) {
        mOrderId = orderId;
    }

}
