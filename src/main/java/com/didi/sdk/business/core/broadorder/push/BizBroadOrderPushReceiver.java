/*
 * Handles a new-order push. It parses the JSON into a broadcast order and records success or
 * failure on the shared order config. A parsed order is reported to tracking, logged and passed to
 * the order manager. Null JSON is ignored and records nothing.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.BroadOrderConfig;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.track.BroadOrderBizOmegaUtil;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhBroadOrderDiPushListener;

import org.json.JSONObject;

public class BizBroadOrderPushReceiver extends HhBroadOrderDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject orderBizJson) {
        if (orderBizJson != null) {
            // convert broadcast order.
            BroadOrder broadOrder = BroadOrder.parseFromOrderComingHhPush(orderBizJson);
            // The config is fetched before the null check so that both outcomes can record a time.
            BroadOrderConfig config = BroadOrderManager.getInstance().getBroadOrderConfig();

            if (broadOrder != null) {
                config.recordBroadOrderSuccessTime();

                // Tracking is done before handing off, so the report still happens whatever
                // handleNewOrder does.
                BroadOrderBizOmegaUtil.broadcastNewOrder(broadOrder.getOid(), broadOrder.getOrderType(),
                        broadOrder.mIsSerial, broadOrder.mIsZhipaiOrder, broadOrder.mPullType
                );
                Logger2.getInstance().log("broadOrder Received: " + broadOrder.toString());

                BroadOrderManager.getInstance().handleNewOrder(broadOrder);
            } else {
                // Unparseable push data counts as a broadcast failure.
                config.recordBroadOrderFailTime();
            }
        }
    }
}
