/*
 * Handles a push saying the driver lost an order grab. It parses the loss result, records a
 * strive-failure time on the shared config, logs it and forwards it to the order cache. Data that
 * cannot be parsed is recorded as a broadcast failure instead, so it does not count as a strive
 * failure.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.BroadOrderConfig;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhOrderStriveFailDiPushListener;

import org.json.JSONObject;

public class BizOrderStriveFailDiPushListener extends HhOrderStriveFailDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject orderBizJson) {
        if (orderBizJson != null) {
            BroadOrderStriveResult lostResult = BroadOrderStriveResult.parseFromFailedPush(orderBizJson);
            BroadOrderConfig config = BroadOrderManager.getInstance().getBroadOrderConfig();

            if (lostResult != null) {
                // report.
                config.recordStriveOrderFailTime();

                Logger2.getInstance().log("broadOrder strive failed Received -> " + lostResult.toString());

                // The cache receives the loss only after the failure time has been recorded.
                BroadOrderManager.getInstance().getOrderCache().onStriveFailed(lostResult);
            } else {
                // report When the requested data is illegal.
                config.recordBroadOrderFailTime();
            }
        }
    }
}
