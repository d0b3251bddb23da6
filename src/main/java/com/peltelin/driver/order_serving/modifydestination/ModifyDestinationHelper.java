package com.peltelin.driver.order_serving.modifydestination;

import android.content.Intent;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.VoiceManager;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.OrderServingConstants;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

/**
 * 修改目的地：把乘客的请求与修改结果通知给服务页
 */
public final class ModifyDestinationHelper {

    public static final String ACTION_REQUEST_MODIFY_DESTINATION = "action_request_modify_destination";
    public static final String ACTION_DESTINATION_MODIFIED_BY_PASSENGER = "action_destination_modified_by_passenger";
    public static final String EXTRA_DATA_MODEL = "dataModel";

    private static final String TAG = "ModifyDestinationHelper -> ";

    private ModifyDestinationHelper() {
    }

    /** 乘客请求修改目的地：服务页展示修改目的地卡片 */
    public static void onRequestReceived(RequestModifyDestinationModel request) {
        Logger2.getLogger().info(TAG, "onRequestReceived oid = " + request.oid);
        VoiceManager.getInstance().speak(request.tts);
        Intent intent = new Intent(ACTION_REQUEST_MODIFY_DESTINATION);
        intent.putExtra(EXTRA_DATA_MODEL, request);
        BroadcastUtil.sendBroadcast(intent);
    }

    /** 目的地已改：刷新路线与途经点 */
    public static void onDestinationAccepted(String oid) {
        Intent intent = new Intent(OrderServingConstants.actionRefreshRoutePointMap);
        intent.putExtra(OrderServingConstants.orderChangeOidParam, oid);
        BroadcastUtil.sendBroadcast(intent);
    }

    /** 修改结果（接受或拒绝）通知服务页 */
    public static void notifyModifyResult(ModifyDestinationResultModel result) {
        VoiceManager.getInstance().speak(result.tts);
        Intent intent = new Intent(ACTION_DESTINATION_MODIFIED_BY_PASSENGER);
        intent.putExtra(EXTRA_DATA_MODEL, result);
        BroadcastUtil.sendBroadcast(intent);
    }

    public static ModifyDestinationResultModel getResultModel(Intent intent) {
        if (intent == null) {
            return null;
        }
        Object model = intent.getSerializableExtra(EXTRA_DATA_MODEL);
        return model instanceof ModifyDestinationResultModel ? (ModifyDestinationResultModel) model : null;
    }
}
