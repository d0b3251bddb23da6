/*
 * Handles an order-cancelled push. It parses the JSON and hands the cancellation to the manager's
 * order cache. Null JSON and unparseable data are both dropped without logging or recording
 * anything.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhOrderCancelledDiPushListener;

import org.json.JSONObject;

public class BizOrderCancelledPushReceiver extends HhOrderCancelledDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject orderBizJson) {
        if (orderBizJson != null) {
            BroadOrderResultCancelled broadOrderCancelled = BroadOrderResultCancelled.parseFromCancelledPush(orderBizJson);

            if (broadOrderCancelled != null) {
                Logger2.getInstance().log("broadOrder cancelled Received -> " + broadOrderCancelled.toString());

                // The cache, not this receiver, decides how the cancellation affects the held
                // order.
                BroadOrderManager.getInstance().getOrderCache().onCanceledFromPush(broadOrderCancelled);
            }
        }
    }
}
