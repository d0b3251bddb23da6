/*
 * Handles a push saying the driver won an order grab. It parses the result and passes it to the
 * order cache. Unlike the failure listener, it records nothing on the config, either on success or
 * when parsing fails.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhOrderStriveSucceedDiPushListener;

import org.json.JSONObject;

public class BizOrderStriveSucceedDiPushListener extends HhOrderStriveSucceedDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject orderBizJson) {
        if (orderBizJson != null) {
            BroadOrderStriveResult striveResult = BroadOrderStriveResult.parseFromSucceedPush(orderBizJson);

            if (striveResult != null) {
                Logger2.getInstance().log("broadOrder strive succeed Received -> " + striveResult.toString());

                // The shared cache is the single place where the succeed result is applied.
                BroadOrderManager.getInstance().getOrderCache().onOrderStriveSucceed(striveResult);
            }
        }
    }
}
