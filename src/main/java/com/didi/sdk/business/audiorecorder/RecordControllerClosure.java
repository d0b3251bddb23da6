/*
 * Listens for order-state broadcasts on behalf of a RecordController and copies the current order
 * from the order service into the controller's order field. If an order exists and the recording
 * engine is initialized, the engine is stopped and the controller started again. A null order is
 * still stored, and with no order present the engine is left untouched.
 */
package com.didi.sdk.business.audiorecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.serving.OrderServiceManager;
import com.didi.sdk.business.audiorecorder.utils.LogUtil;

class RecordControllerClosure extends BroadcastReceiver {
    final RecordController controller;

    RecordControllerClosure(RecordController recordController) {
        this.controller = recordController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.controller.order = OrderServiceManager.getInstance().getOrderService().getCurrentOrder();
        LogUtil.log("RecordController -> mOrderStateReceiver onReceive " + this.controller.order + ", "
                + (this.controller.order != null ? this.controller.order.getOrderStatus() : null));
        if (this.controller.order != null) {
            com.didi.sdk.business.audiorecorder.recorder.RecordEngine recrod;
            recrod = AudioRecordHelper.getInstance().getRecorder();
            if (recrod.isInitialized()) {
                // The engine is stopped before the controller starts again, so the restart does
                // not overlap with a session still running.
                recrod.stop();
                this.controller.start();
            }
        }
    }
}
