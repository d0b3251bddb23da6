/*
 * Turns a type-111 push into a destination-change request and hands it to ModifyDestinationHelper.
 * It does so only while a cached current order exists, is unfinished and has the same order id as
 * the request.
 */
package com.peltelin.driver.order_serving.modifydestination.stragety;

import android.text.TextUtils;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

public class RequestModifyDestPushMsgParser extends AbsModifyDestPushMsgParser {
    public static final String LOG_TAG = "RequestModifyDestPushMsgParser -> ";

    @Override
    public int getMsgType() {
        return 111;
    }

    @Override
    public void handlePushMsg(String commonMsg) throws Exception {
        super.handlePushMsg(commonMsg);

        // The order is read fresh from the cache on every push.
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null || currentOrder.isFinished()) {
            Logger2.l().warn(LOG_TAG + "Failed to handlePushMsg.(current order is illegal)");
            return;
        }

        RequestModifyDestinationModel request;
        // A parsing failure and a request for another order both end here with the same log line,
        // and no handler is called for either.
        if ((request = RequestModifyDestinationModel.parse(commonMsg)) == null
        || !TextUtils.equals(request.oid, currentOrder.mOrderId)) {
            Logger2.l().warn(LOG_TAG + "Failed to handlePushMsg.(oid mismatch)");
            return;
        }

        ModifyDestinationHelper.onRequestReceived(request);
    }
}
