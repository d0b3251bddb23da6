/*
 * Applies the outcome of a destination change to the cached current order, reached either from a
 * type-54 push message or from a reply response through onModifyResult. Both paths drop the update
 * when there is no current order, when it is finished, or when the result's order id differs, and
 * then share applyModifyResult. An accepted change overwrites the order's destination and
 * stopovers before the helper is told; every result, accepted or not, is then passed to
 * notifyModifyResult.
 */
package com.peltelin.driver.order_serving.modifydestination.stragety;

import android.text.TextUtils;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

public class ModifyDestResultPushMsgParser extends AbsModifyDestPushMsgParser {
    public static final String LOG_TAG = "ModifyDestResultPushMsgParser -> ";

    @Override
    public int getMsgType() {
        return 54;
    }

    @Override
    public void onModifyResult(ModifyDestinationReplyResponse response) {
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null || currentOrder.isFinished()) {
            Logger2.l().warn(LOG_TAG + "cancel updateDestinationReply on Succeed. (currentOrder is illegal)");
            return;
        }

        ModifyDestinationResultModel resultModel = ModifyDestinationResultModel.fromResponse(response);
        // TextUtils.equals treats two nulls as equal, so a result without an order id still
        // matches an order whose id is null.
        if(!TextUtils.equals(resultModel.oid, currentOrder.mOrderId)) {
            Logger2.l().warn(LOG_TAG + "cancel updateDestinationReply on Succeed. (orderId mismatch)");
            return;
        }

        applyModifyResult(currentOrder, resultModel);
    }

    @Override
    public void handlePushMsg(String commonMsg) throws Exception {
        super.handlePushMsg(commonMsg);


        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null || currentOrder.isFinished()) {
            Logger2.l().warn(LOG_TAG + "Failed to handlePushMsg.(current currentOrder is illegal)");
            return;
        }

        ModifyDestinationResultModel resultModel;
        // A payload that parses to null is treated like an order-id mismatch and logged the same
        // way.
        if ((resultModel = ModifyDestinationResultModel.parse(commonMsg)) == null
        || !TextUtils.equals(resultModel.oid, currentOrder.mOrderId)) {
            Logger2.l().warn(LOG_TAG + "Failed to handlePushMsg.(oid mismatch)");
            return;
        }

        applyModifyResult(currentOrder, resultModel);
    }

    public final void applyModifyResult(NOrderInfo currentOrder, ModifyDestinationResultModel resultModel) {
        if(resultModel.isAccept) {
            //接受修改目的地,更新订单的目的地
            currentOrder.mToLat = resultModel.toLat;
            currentOrder.mToLng = resultModel.toLng;
            currentOrder.mToAddr = resultModel.toAddress;
            currentOrder.mToPoiId = resultModel.toPoiId;
            // The stopover list is assigned as a reference, replacing the order's previous list
            // rather than merging into it.
            currentOrder.stopoverPoints = resultModel.stopoverPoints;
            ModifyDestinationHelper.onDestinationAccepted(resultModel.oid);
        }

        ModifyDestinationHelper.notifyModifyResult(resultModel);
    }
}
