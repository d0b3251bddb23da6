/*
 * Reacts to order-status broadcasts by reading the current serving order, logging its status and
 * tracking whether recording is enabled for the order. Once the recorder is ready, it switches
 * recording to that order. It writes RecordModule.currentOrderId, which holds the order recording
 * last started for. The intent itself is not read; all state comes from ServingManager and
 * AudioRecordHelper.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.api.serving.ServingOrder.OrderInfo;
import com.didi.sdk.business.audiorecorder.AudioRecordHelper;
import com.didi.sdk.business.audiorecorder.utils.LogUtil;
import com.didi.sdk.business.audiorecorder.utils.TrackUtil;

class RecordModuleClosure6 extends BroadcastReceiver {

    final RecordModule recordModule;

    RecordModuleClosure6(RecordModule recordModule) {
        this.recordModule = recordModule;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final OrderInfo orderInfo = ServingManager.getInstance().getServingState().getOrderInfo();
        LogUtil.log("RecordModule -> ", "onReceive ACTION_ORDER_STATUS_CHANGED,  status = "
                + (orderInfo != null ? orderInfo.getStatus() : -1));
        if (orderInfo == null) {
            LogUtil.log("RecordModule -> ", "onReceive ACTION_ORDER_STATUS_CHANGED -> cancel");
            return;
        }

        // Tracking reads its order from AudioRecordHelper, not the orderInfo fetched above.
        trackOrderStatus();

        if (AudioRecordHelper.getInstance().getRecorder().isReady()) {
            updateRecordParams(orderInfo);
        }
    }

    private void trackOrderStatus() {
        OrderInfo orderInfo = AudioRecordHelper.getInstance().getCurrentOrderInfo();
        if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getOrderId())) {
            // Value 1 when recording is enabled for the order and -1 otherwise; no event is sent
            // for a missing order or an empty id.
            TrackUtil.trackEvent(5,
                    String.valueOf(orderInfo.isRecordEnabled() ? 1 : -1));
        }
    }

    private void updateRecordParams(OrderInfo orderInfo) {
        String oid = orderInfo.getOrderId();
        // TextUtils.equals treats two nulls as equal, so a repeated broadcast for the same order
        // changes nothing. Example: with A stored and B arriving, an active recording for A is
        // stopped, then B is stored and started.
        if (!TextUtils.equals(recordModule.currentOrderId, oid)) {
            LogUtil.log("RecordModule -> ", "updateRecordParams oid = ", oid);
            // The stop is skipped when no order id is stored, so the first order starts without a
            // stop.
            if (recordModule.isRecordingActive() && !TextUtils.isEmpty(recordModule.currentOrderId)) {
                recordModule.stopRecording();
            }
            // Stored before startRecording, so the module already holds the new id while starting.
            recordModule.currentOrderId = oid;
            recordModule.startRecording(orderInfo);
        }
    }
}
